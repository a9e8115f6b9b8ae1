/*
 * Packs ints into bytes, four big-endian bytes each: 0x01020304 becomes 01 02 03 04.
 * SaveData.loadInts reverses this.
 */
package unnamed;

public final class IntBytes {

    public static byte[] toBytes(int[] data) {
        byte[] result = new byte[data.length << 2];
        for (int i = 0; i < data.length; i++) {
            result[i << 2] = (byte) (data[i] >>> 24);
            result[(i << 2) + 1] = (byte) (data[i] >> 16);
            result[(i << 2) + 2] = (byte) (data[i] >> 8);
            result[(i << 2) + 3] = (byte) data[i];
        }
        return result;
    }

}

/*
 * Stores int arrays in MIDP record stores, each array as one record of four big-endian bytes per
 * int. Every method catches all exceptions and reports failure only through its return value: 0,
 * null or false. saveInts opens a store without creating it, so the store must already exist.
 * Callers check hasRecordStore and run resetRecordStore first when the store is missing.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class SaveData {

    /**
     * Deletes any store with this name, then creates it again empty.
     */
    public static void resetRecordStore(String storeName) {
        try {
            String[] stores = RecordStore.listRecordStores();
            for (int i = 0; stores != null && i < stores.length; i++) {
                if (stores[i].equals(storeName)) {
                    try {
                        String[] storeNames = RecordStore.listRecordStores();
                        for (int j = 0; j < storeNames.length; j++) {
                            if (storeNames[j].equals(storeName)) {
                                RecordStore.deleteRecordStore(storeName);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            RecordStore rs = RecordStore.openRecordStore(storeName, true);
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static int saveInts(String storeName, int dataToSave[]) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(storeName, false);
            byte[] data = IntBytes.toBytes(dataToSave);
            // Each call appends a new record and returns its id.
            int result = rs.addRecord(data, 0, data.length);
            rs.closeRecordStore();
            return result;
        } catch (Exception e) {
            close(rs);
            return 0;
        }
    }

    public static int[] loadInts(String storeName, int recordId) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(storeName, false);
            // Always reads record 1, the first record added to the store.
            byte[] data = rs.getRecord(1);
            // four big-endian bytes per int
            int[] result = new int[data.length >> 2];
            // Example: bytes 00 00 01 02 give 258. A length not divisible by four drops the
            // trailing bytes.
            for (int i = 0; i < result.length; i++) {
                for (int j = i << 2; j < (i + 1) << 2; j++) {
                    result[i] <<= 8;
                    result[i] |= data[j] & 0xFF;
                }
            }
            rs.closeRecordStore();
            return result;
        } catch (Exception e) {
            close(rs);
            return null;
        }
    }

    /** Closes a store left open by a failed read or write; null is skipped. */
    private static void close(RecordStore rs) {
        try {
            if (rs != null) {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public static boolean hasRecordStore(String recordName) {
        boolean exists = false;
        try {
            // Opening with create set to false throws when the store is missing, which leaves
            // exists false.
            RecordStore rs = RecordStore.openRecordStore(recordName, false);
            if (rs != null) {
                exists = true;
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
        return exists;
    }

}

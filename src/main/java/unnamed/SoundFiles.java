package unnamed;

/** Sound resource holder */
public final class SoundFiles {

	/**
	 * final fixes only the array reference; its entries can still be reassigned.
	 */
	public static final String[] soundPaths = new String[] {
			"/hit.mp3",
			"/clap.mp3"
		};

	static {
		// Unused colour table
		int[] colors = new int[] {
				0xFD5151,
				0xFD519D,
				0x5166FF,
				0x84C4E4
			};
	}

}

/*
 * Holds the resource paths of the two sound clips, indexed by position.
 */
package unnamed;

/** Sound resource holder */
public final class SoundFiles {

	public static final String[] soundPaths = new String[] {
			"/hit.mp3",
			"/clap.mp3"
		};

}

/*
 * Loads the small plain system font once, at class initialisation, and caches its line height.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/** Font */
public final class FontHolder {

	public static final Font font;
	public static final int fontHeight;

	static {
		font = Font.getFont( Font.FACE_SYSTEM,
				Font.STYLE_PLAIN, Font.SIZE_SMALL );
		fontHeight = font.getHeight( );
	}

}

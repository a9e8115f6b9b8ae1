package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Level select screen */
public final class LevelSelectScreen extends Screen {

	/** Go icon */
	private Image goIcon;
	/** Back icon */
	private Image backIcon;
	private Image helpImage;
	/** Decorate text */
	private Image textArrow;

	/** Easy text image */
	private Image easyImage;
	/** Simple level text image */
	private Image simpleImage;
	/** Harder level text image */
	private Image hardImage;

	/** Index of the cursor in use */
	private int cursorIndex = 0;
	/** Level cursor */
	private int[] levelCursor = new int[] { 0, 0 };

	/**
	 * An IOException stops loading at the failing image, so that image and every one after it stay
	 * null.
	 */
	public LevelSelectScreen( )
	{
		try {
			goIcon = Image.createImage( "/icon_go.png" );
			backIcon = Image.createImage( "/icon_back.png" );
			helpImage = Image.createImage( "/help_bg.png" );

			textArrow = Image.createImage( "/text_arrow.png" );
			easyImage = Image.createImage( "/level_easy.png" );
			simpleImage = Image.createImage( "/level_simple.png" );
			hardImage = Image.createImage( "/level_hard.png" );
		} catch( IOException ignore ) {
			/* Nothing */
		}
	}

	/**
	 * @see unnamed.Screen#keyPressed(int)
	 */
	final void keyPressed( int keyCode )
	{
		// -6, -5 and 5 start the game. -3/4 and -4/6 step the level. -7 returns to the menu.
		// cursorIndex is always 0, so only levelCursor[0] is used.
		switch( keyCode ) {
			case -6:
			case -5:
			case Canvas.KEY_NUM5: {
				finished = true;
				// The cursor stays within 0..2, so the stage equals the cursor and the second
				// argument is always 0.
				GameScreen game = new GameScreen(
						levelCursor[ cursorIndex ] % 3,
						levelCursor[ cursorIndex ] > 2 ? 1 : 0 );
				GameCanvas.setScene( game );
			} break;
			case -3:
			case Canvas.KEY_NUM4:
				// Wraps: stepping left from 0 goes to 2.
				levelCursor[ cursorIndex ] = ( levelCursor[ cursorIndex ] > 0 ? levelCursor[ cursorIndex ] - 1 : 2 );
				break;
			case -4:
			case Canvas.KEY_NUM6:
				// Wraps: stepping right from 2 goes to 0.
				levelCursor[ cursorIndex ] = ( levelCursor[ cursorIndex ] < 2 ? levelCursor[ cursorIndex ] + 1 : 0 );
				break;
			case -7: {
				// Back to menu
				finished = true;
				GameCanvas.setScene( new MenuScene( ) );
			} break;
		}
	}

	/**
	 * @see unnamed.Screen#update()
	 */
	final void update( ) { }

	/**
	 * @see unnamed.Screen#paint(javax.microedition.lcdui.Graphics)
	 */
	final void paint( Graphics g )
	{
		g.drawImage( helpImage, 0, 0, Graphics.TOP | Graphics.LEFT );
		g.setColor( 0x000000 );
		// The bottom edge sits at 325 minus the arrow height.
		g.drawImage( textArrow,
				120,
				320 - textArrow.getHeight( ) + 5,
				Graphics.HCENTER | Graphics.BOTTOM );
		Image textImage = null;
		switch( levelCursor[ cursorIndex ] ) {
			case 0:
				textImage = easyImage;
				break;
			case 1:
				textImage = simpleImage;
				break;
			case 2:
				textImage = hardImage;
				break;
		}
		// The level label shares the arrow's bottom-centre point, so both images line up on the
		// same baseline.
		if( textImage != null )
			g.drawImage( textImage,
					120,
					320 - textArrow.getHeight( ) + 5,
					Graphics.HCENTER | Graphics.BOTTOM );
		g.drawImage( goIcon, 10, 320 - 5, Graphics.BOTTOM | Graphics.LEFT );
		g.drawImage( backIcon, 230, 320 - 5, Graphics.BOTTOM | Graphics.RIGHT );
	}

	/**
	 * @see unnamed.Screen#release()
	 */
	final void release( )
	{
		// Drops references so the images can be collected. paint() must not run after this.
		goIcon = null;
		backIcon = null;
		helpImage = null;
		textArrow = null;
		easyImage = null;
		simpleImage = null;
		hardImage = null;
	}

}

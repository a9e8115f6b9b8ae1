package unnamed;

import javax.microedition.lcdui.Graphics;

/** Pause screen */
public final class PauseScreen extends Screen {

	/**
	 * @see unnamed.Screen#keyPressed(int)
	 */
	final void keyPressed( int keyCode )
	{
		// Only the left soft key acts; every other key is ignored. finished is set before control
		// returns to the previous scene.
		switch( keyCode ) {
			case -6:	// Left soft key
				finished = true;
				GameCanvas.setScene( GameCanvas.getPreviousScene( ) );
				break;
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
		// Paint background
		g.setColor( 0x000000 );
		// Layout assumes a fixed 240x320 screen, with the hint centred at (120, 160).
		g.fillRect( 0, 0, 240, 320 );
		// Draw message
		g.setColor( 0xffffff );
		g.drawString( "按左键恢复游戏", 120, 160, Graphics.BASELINE | Graphics.HCENTER );
		g.drawString( "恢复", 0, 320, Graphics.BOTTOM | Graphics.LEFT );
	}

	/**
	 * @see unnamed.Screen#release()
	 */
	final void release( ) { }

}

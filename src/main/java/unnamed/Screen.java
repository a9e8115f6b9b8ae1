package unnamed;

import javax.microedition.lcdui.Graphics;

/** Runs as a Screen object in the GameCanvas */
public abstract class Screen {

	/** Current phase */
	protected int phase = 0;
	/** Count the paint()'s execution times also as the frame numbers */
	protected int frameCount = 0;
	/** If this screen has finished its task */
	protected boolean finished = false;
	/** If this screen is to allow the user to control */
	protected boolean active = true;

	/** React to user's key pressed event */
	abstract void keyPressed( int keyCode );
	/** Update game related properties */
	abstract void update( );
	/** Paint graphics */
	abstract void paint( Graphics g );

	/**
	 * Called before discarding the object.
	 * Any resource consumed by the object
	 * should be released here.
	 */
	abstract void release( );

}

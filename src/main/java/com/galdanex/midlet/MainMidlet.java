/*
 * Builds the game canvas in the constructor, makes it the current displayable and starts it.
 * Platform pause and resume calls are passed on to the canvas's hide and show notifications, but
 * only while that canvas is on screen. Static helpers use the single instance and its display for
 * backlight, vibration and exit.
 */
package com.galdanex.midlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/**
 * The MIDlet.
 */
public class MainMidlet extends MIDlet {

	/**
	 * Assigned in the constructor. The static exit() calls through it, so exit() must not run
	 * before the MIDlet is built.
	 */
	public static MainMidlet m_MainMidlet = null;
	private static Display display = null;
	private GameCanvas canvas = null;

	/**
	 * Constructor
	 */
	public MainMidlet( )
	{
		m_MainMidlet = this;
		display = Display.getDisplay( this );
		canvas = new GameCanvas( );
		// display is assigned just above, and this call uses it, so the order matters.
		setDisplayable( canvas );
		canvas.start( );
	}
	
	/**
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	public void startApp( )
	{
		if( this.getDisplayable( ) instanceof GameCanvas ) {
			if( canvas != null && GameCanvas.isPaused( ) )
				canvas.showNotify( );
		}
	}

	/**
	 * @see javax.microedition.midlet.MIDlet#pauseApp()
	 */
	public void pauseApp( )
	{
		if( this.getDisplayable( ) instanceof GameCanvas ) {
			if( canvas != null )
				canvas.hideNotify( );
		}
	}

	/**
	 * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
	 */
	public void destroyApp( boolean unconditional )
	{
	}

	/** set current MIDlet's displayable */
	public void setDisplayable( Displayable displayable )
	{
		display.setCurrent( displayable );
	}

	/** get current MIDlet's displayable */
	public Displayable getDisplayable( )
	{
		return display.getCurrent( );
	}

	/** Lead the phone to flicker */
	public static void phoneFlicker( int duration )
	{
		display.flashBacklight( duration );
	}

	/** Lead the phone to vibrate */
	public static void phoneVibrate( int duration )
	{
		display.vibrate( duration );
	}

	/** Exit the game */
	public static void exit( String url )
	{
		try {
			if( url != null )
				m_MainMidlet.platformRequest( url );
		} catch( ConnectionNotFoundException ignore ) {
			// Nothing to do here
		} finally {
			// Runs in finally, so the MIDlet ends whether url is null, the request succeeds or the
			// connection is not found.
			m_MainMidlet.notifyDestroyed( );
		}
	}

}

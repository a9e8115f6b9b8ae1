package unnamed;

import java.util.Random;

/** Random numbers and trigonometry for the rope and the wind */
public final class MathUtil {

	private static final Random random = new Random( );

	/** A whole number from 0 to n - 1 */
	public static int randomInt( int n )
	{
		return random.nextInt( n );
	}

	/** A number from min up to max */
	public static float randomFloat( float min, float max )
	{
		return min + random.nextFloat( ) * (max - min);
	}

	public static double toRadians( int degrees )
	{
		return degrees * Math.PI / 180.0;
	}

	public static double sin( double radians )
	{
		return Math.sin( radians );
	}

	public static double cos( double radians )
	{
		return Math.cos( radians );
	}

	/**
	 * Horizontal offset of a rope of length 1 that leans the given angle away from the vertical.
	 */
	public static double sinOffset( double radians )
	{
		return Math.sin( radians );
	}

}

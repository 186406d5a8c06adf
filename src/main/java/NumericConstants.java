/**
 * Shared, changeable pixel positions for drawing the quiz image, the arrows, the points and the
 * three bars, plus a line spacing and a frame delay value.
 */
public final class NumericConstants {

	public static int imageX = 70;
	public static int imageY = 30;
	public static int rightArrowX = 110;
	public static int rightArrowY = 74;
	public static int leftArrowX = 105;
	public static int leftArrowY = 74;
	public static int pointX = 0;
	public static int pointY = 247;
	public static int bar1X = 47;
	public static int bar2X = 77;
	public static int bar3X = 107;
	public static int barY = 250;
	public static int lineSpacing = 15;
	public static int frameDelay = 100;

}

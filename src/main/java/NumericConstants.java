/**
 * Fields are public and non-final, so any class can change them at run time.
 */
public final class NumericConstants {

	public static int value0 = 70;
	public static int value1 = 30;
	public static int value2 = 110;
	public static int value3 = 74;
	public static int value4 = 105;
	public static int value5 = 74;
	public static int value6 = 0;
	public static int value7 = 247;
	public static int value8 = 47;
	public static int value9 = 77;
	public static int value10 = 107;
	public static int value11 = 250;
	public static int value12 = 15;
	public static int value13 = 100;

}

/*
 * Holds color ids as fifteen numbered int literals plus two named fields copied from the app R
 * when the class initializes; all are public, static and not final.
 */
package app.resources2;

public abstract class ColorIds {
    public static int COLOR_1 = 2131099977;
    public static int COLOR_2 = 2131099981;
    public static int COLOR_3 = 2131099982;
    public static int COLOR_4 = 2131099983;
    public static int COLOR_5 = 2131099984;
    public static int COLOR_6 = 2131100950;
    public static int COLOR_7 = 2131100951;
    public static int COLOR_8 = 2131100952;
    public static int COLOR_9 = 2131100953;
    public static int COLOR_10 = 2131100954;
    public static int COLOR_11 = 2131100959;
    public static int COLOR_12 = 2131100998;
    public static int COLOR_13 = 2131101025;
    public static int COLOR_14 = 2131101026;
    public static int COLOR_15 = 2131101029;

    // Named members: the same resources as the app R under the names their callers use
    public static int selectedDot = com.valsalia.R.color.selectedDot;
    /**
     * Read from R when this class first initializes, so it takes R's value rather than a fixed
     * literal.
     */
    public static int unselectedDot = com.valsalia.R.color.unselectedDot;
}

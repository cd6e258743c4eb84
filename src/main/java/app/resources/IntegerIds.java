/*
 * Holds twelve int literals, integerA through integerL, plus two values copied from com.valsalia.R
 * when the class initializes; none is final.
 */
package app.resources;

public abstract class IntegerIds {
    public static int integerA = 2131558441;
    public static int integerB = 2131558442;
    public static int integerC = 2131558458;
    public static int integerD = 2131558460;
    public static int integerE = 2131558462;
    public static int integerF = 2131558463;
    public static int integerG = 2131558464;
    public static int integerH = 2131558468;
    public static int integerI = 2131558469;
    public static int integerJ = 2131558471;
    public static int integerK = 2131558498;
    public static int integerL = 2131558891;

    // Named members: the same resources as the app R under the names their callers use
    public static int gridColumns = com.valsalia.R.integer.gridColumns;
    public static int messageLayout = com.valsalia.R.layout.otto_message_component;
}

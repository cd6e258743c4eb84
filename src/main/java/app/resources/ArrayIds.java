/*
 * Holds int fields for other code to read: eighteen fixed literals, arrayA through arrayR, then
 * two values copied from the style table of com.valsalia.R when the class initializes. No field is
 * final, so an assignment anywhere changes the value every later reader sees, and none can serve
 * as a switch case label.
 */
package app.resources;

public abstract class ArrayIds {
    public static int arrayA = 2132017575;
    public static int arrayB = 2132017576;
    public static int arrayC = 2132017573;
    public static int arrayD = 2132017574;
    public static int arrayE = 2132017577;
    public static int arrayF = 2132017731;
    public static int arrayG = 2132017732;
    public static int arrayH = 2132017733;
    public static int arrayI = 2132017734;
    public static int arrayJ = 2132017735;
    public static int arrayK = 2132017736;
    public static int arrayL = 2132017742;
    public static int arrayM = 2132017745;
    public static int arrayN = 2132017747;
    public static int arrayO = 2132017748;
    public static int arrayP = 2132017749;
    public static int arrayQ = 2132018095;
    public static int arrayR = 2132018113;

    // Named members: the same resources as the app R under the names their callers use
    public static int sectionHeaderDefaultTextAppearance = com.valsalia.R.style.sectionHeaderDefaultTextAppearance;
    public static int sectionHeaderSmallTextAppearance = com.valsalia.R.style.sectionHeaderSmallTextAppearance;
}

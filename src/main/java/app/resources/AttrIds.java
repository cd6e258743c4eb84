/*
 * Static int holders for resource ids. Six are fixed literals and six are read from the app R
 * animation ids when the class initialises.
 */
package app.resources;

public abstract class AttrIds {
    /**
     * These six are plain literals, not read from R, so they keep exactly the value written here.
     */
    public static int attrA = 2130771999;

    public static int attrB = 2130772002;

    public static int attrC = 2130772035;

    public static int attrD = 2130772037;

    public static int attrE = 2130772040;

    public static int attrF = 2130772042;

    // Named members: the same resources as the app R under the names their callers use
    public static int fadeIn = com.valsalia.R.anim.fade_in;
    /**
     * Each of these copies its R value once, at class initialisation, and keeps it afterwards.
     */
    public static int fadeOut = com.valsalia.R.anim.fade_out;
    public static int slideInBackward = com.valsalia.R.anim.slide_in_backward;
    public static int slideInForward = com.valsalia.R.anim.slide_in_forward;
    public static int slideOutBackward = com.valsalia.R.anim.slide_out_backward;
    public static int slideOutForward = com.valsalia.R.anim.slide_out_forward;
}

package app.resources;

/**
 * Not final, so values are read at run time, never inlined.
 */
public abstract class LayoutIds {
    public static int layoutA = 2131034116;
    public static int layoutB = 2131034126;

    // Named members: the same resources as the app R under the names their callers use
    public static int dialogLayout = com.valsalia.R.layout.dialog_layout;
    public static int wideScreen = com.valsalia.R.bool.wideScreen;
}

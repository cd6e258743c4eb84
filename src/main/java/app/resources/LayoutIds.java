package app.resources;

/**
 * Not final, so values are read at run time, never inlined.
 */
public abstract class LayoutIds {
    public static int layoutA = 2131034116;
    public static int layoutB = 2131034126;
}

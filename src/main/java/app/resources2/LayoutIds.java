/*
 * Holds three ids as reassignable, non-final public static int literals.
 */
package app.resources2;

public abstract class LayoutIds {
    public static int LAYOUT_1 = 2131427332;
    public static int LAYOUT_2 = 2131427391;
    public static int LAYOUT_3 = 2131427406;
}

package app.resources2;

public abstract class DrawableIds {
    /**
     * Consecutive values, 2130837542 through 2130837545; other tables have gaps.
     */
    public static int DRAWABLE_1 = 2130837542;
    public static int DRAWABLE_2 = 2130837543;
    public static int DRAWABLE_3 = 2130837544;
    public static int DRAWABLE_4 = 2130837545;
}

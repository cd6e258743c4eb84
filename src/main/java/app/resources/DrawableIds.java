package app.resources;

/**
 * Fields are static and not final, so any code may reassign them.
 */
public abstract class DrawableIds {
    public static int drawableA = 2130837504;
    public static int drawableB = 2130837546;
    public static int drawableC = 2130837547;
    public static int drawableD = 2130837548;
}

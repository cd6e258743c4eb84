/*
 * Holds two public static int identifiers set to fixed hex values; they are not final, so callers
 * may reassign them.
 */
package app.resources2;

public abstract class BoolIds {
    public static int bool7f130341 = 0x7f130341;
    public static int bool7f130aab = 0x7f130aab;
}

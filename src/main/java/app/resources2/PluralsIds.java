/*
 * Holds a single non-final public static int id, PLURALS_1.
 */
package app.resources2;

public abstract class PluralsIds {
    public static int PLURALS_1 = 2131820566;
}

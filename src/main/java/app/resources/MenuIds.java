/*
 * Holds one mutable public static int, set from a fixed literal.
 */
package app.resources;

public abstract class MenuIds {
    public static int menuA = 2131427330;
}

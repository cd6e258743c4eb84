/*
 * Holds two mutable public static ints, each a fixed literal.
 */
package app.resources;

public abstract class BoolIds {
    public static int boolA = 2131952451;
    public static int boolB = 2131954351;
}

/*
 * Holds one mutable public static int, set from a fixed literal.
 */
package app.resources;

public abstract class AnimIds {
    public static int animA = 2130969919;
}

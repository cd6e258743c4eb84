/*
 * Holds two mutable static int literals; idB is idA plus one.
 */
package app.resources;

public abstract class IdIds {
    public static int idA = 2131296296;
    public static int idB = 2131296297;
}

package app.resources;

/**
 * Resource id table. The fields are non-final, so they are not compile-time constants and callers
 * read them at run time.
 */
public abstract class AttrIds {
    public static int attrA = 2130771999;

    public static int attrB = 2130772002;

    public static int attrC = 2130772035;

    public static int attrD = 2130772037;

    public static int attrE = 2130772040;

    public static int attrF = 2130772042;
}

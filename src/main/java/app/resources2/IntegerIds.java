/*
 * Groups eighteen public static int identifiers whose values all share the 0x7f14 upper half. The
 * fields are not final, so Java never inlines them into callers as compile-time constants, and a
 * read sees whatever value is stored at that moment.
 */
package app.resources2;

/**
 * Abstract and holding only static fields, so it acts as a namespace and cannot be instantiated
 * directly.
 */
public abstract class IntegerIds {
    public static int integer7f1401a7 = 0x7f1401a7;
    public static int integer7f1401a8 = 0x7f1401a8;
    public static int integer7f1401a5 = 0x7f1401a5;
    public static int integer7f1401a6 = 0x7f1401a6;
    public static int integer7f1401a9 = 0x7f1401a9;
    public static int integer7f140243 = 0x7f140243;
    public static int integer7f140244 = 0x7f140244;
    public static int integer7f140245 = 0x7f140245;
    public static int integer7f140246 = 0x7f140246;
    public static int integer7f140247 = 0x7f140247;
    public static int integer7f140248 = 0x7f140248;
    public static int integer7f14024e = 0x7f14024e;
    public static int integer7f140251 = 0x7f140251;
    public static int integer7f140253 = 0x7f140253;
    public static int integer7f140254 = 0x7f140254;
    public static int integer7f140255 = 0x7f140255;
    public static int integer7f1403af = 0x7f1403af;
    public static int integer7f1403c1 = 0x7f1403c1;
}

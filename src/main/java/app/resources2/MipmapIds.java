/*
 * Holds ten ids as public static int literals in ascending value order, from 2131234604 to
 * 2131236315; since none is final, any code may reassign them.
 */
package app.resources2;

public abstract class MipmapIds {
    public static int MIPMAP_1 = 2131234604;
    public static int MIPMAP_2 = 2131234907;
    public static int MIPMAP_3 = 2131236263;
    public static int MIPMAP_4 = 2131236265;
    public static int MIPMAP_5 = 2131236276;
    public static int MIPMAP_6 = 2131236277;
    public static int MIPMAP_7 = 2131236278;
    public static int MIPMAP_8 = 2131236287;
    public static int MIPMAP_9 = 2131236290;
    public static int MIPMAP_10 = 2131236315;
}

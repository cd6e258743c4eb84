/*
 * Holds eleven int ids as public static literals that are not final, so any code can reassign them
 * and they cannot serve as switch case labels.
 */
package app.ids;

public abstract class ViewIds {
    public static int VIEW_1 = 2131362845;
    public static int VIEW_2 = 2131362846;
    public static int VIEW_3 = 2131363661;
    public static int VIEW_4 = 2131364218;
    public static int VIEW_5 = 2131364812;
    public static int VIEW_6 = 2131364813;
    public static int VIEW_7 = 2131364814;
    public static int VIEW_8 = 2131364816;
    public static int VIEW_9 = 2131364817;
    public static int VIEW_10 = 2131364818;
    public static int VIEW_11 = 2131364819;
}

/*
 * Holds thirty menu ids as public static int literals; none is final, so any code can overwrite
 * one and they cannot be switch case labels.
 */
package app.resources2;

public abstract class MenuIds {
    /**
     * MENU_1 to MENU_4 carry the highest values: reading MENU_5 through MENU_30 and then MENU_1
     * through MENU_4 gives one ascending sequence, since MENU_30 is 2131558788 and MENU_1 is
     * 2131558789.
     */
    public static int MENU_1 = 2131558789;
    public static int MENU_2 = 2131558790;
    public static int MENU_3 = 2131558793;
    public static int MENU_4 = 2131558794;
    public static int MENU_5 = 2131558479;
    public static int MENU_6 = 2131558480;
    public static int MENU_7 = 2131558481;
    public static int MENU_8 = 2131558482;
    public static int MENU_9 = 2131558483;
    public static int MENU_10 = 2131558485;
    public static int MENU_11 = 2131558486;
    public static int MENU_12 = 2131558487;
    public static int MENU_13 = 2131558488;
    public static int MENU_14 = 2131558489;
    public static int MENU_15 = 2131558490;
    public static int MENU_16 = 2131558491;
    public static int MENU_17 = 2131558492;
    public static int MENU_18 = 2131558761;
    public static int MENU_19 = 2131558762;
    public static int MENU_20 = 2131558763;
    public static int MENU_21 = 2131558765;
    public static int MENU_22 = 2131558766;
    public static int MENU_23 = 2131558767;
    public static int MENU_24 = 2131558778;
    public static int MENU_25 = 2131558779;
    public static int MENU_26 = 2131558780;
    public static int MENU_27 = 2131558782;
    public static int MENU_28 = 2131558784;
    public static int MENU_29 = 2131558787;
    public static int MENU_30 = 2131558788;
}

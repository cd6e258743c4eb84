package app.resources2;

/**
 * Values run consecutively: 2130772017 + 3 = 2130772020.
 */
public abstract class AnimIds {
    public static int ANIM_1 = 2130772017;
    public static int ANIM_2 = 2130772018;
    public static int ANIM_3 = 2130772019;
    public static int ANIM_4 = 2130772020;

    // Named members: the same resources as the app R under the names their callers use
    public static int listItemComponent = com.valsalia.R.layout.list_item_component;
}

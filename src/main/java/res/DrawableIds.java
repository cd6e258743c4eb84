package res;

/** Resource ids (drawable) under the names this package's callers use; the values are the app R's. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int backIcon = com.valsalia.R.drawable.back_icon;
    public static final int divider = com.valsalia.R.drawable.divider;
    public static final int drawerIcon = com.valsalia.R.drawable.drawer_icon;
    public static final int editModeIcon = com.valsalia.R.drawable.edit_mode_icon;
    public static final int email_icon = com.valsalia.R.drawable.email_icon;
    public static final int favoritesButtonIcon = com.valsalia.R.drawable.favorites_button_icon;
    public static final int itemBackground = com.valsalia.R.drawable.item_background;
    public static final int menuIcon = com.valsalia.R.drawable.menu_icon;
    public static final int receiptActionIcon = com.valsalia.R.drawable.receipt_action_icon;
    public static final int receipt_icon = com.valsalia.R.drawable.receipt_icon;
    public static final int sectionDivider = com.valsalia.R.drawable.section_divider;
}

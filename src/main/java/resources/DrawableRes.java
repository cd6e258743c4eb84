package resources;

/** Resource ids (drawable) under the names this package's callers use; the values are the app R's. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int CIRCLE_SHAPE = com.valsalia.R.drawable.circle_shape;
    public static final int NO_PHOTO = com.valsalia.R.drawable.no_photo;
    public static final int OCTAGON_SHAPE = com.valsalia.R.drawable.octagon_shape;
    public static final int ROUNDED_SQUARE_SHAPE = com.valsalia.R.drawable.rounded_square_shape;
    public static final int SUN_SHAPE = com.valsalia.R.drawable.sun_shape;
    public static final int flashOff = com.valsalia.R.drawable.flash_off;
    public static final int flashOn = com.valsalia.R.drawable.flash_on;
    public static final int itemBackground = com.valsalia.R.drawable.item_background;
    public static final int navigation_icon_tradeitems_category_selector = com.valsalia.R.drawable.navigation_icon_tradeitems_category_selector;
    public static final int navigation_icon_tradeitems_home_selector = com.valsalia.R.drawable.navigation_icon_tradeitems_home_selector;
    public static final int navigation_icon_tradeitems_modifiers_selector = com.valsalia.R.drawable.navigation_icon_tradeitems_modifiers_selector;
    public static final int navigation_icon_tradeitems_products_selector = com.valsalia.R.drawable.navigation_icon_tradeitems_products_selector;
}

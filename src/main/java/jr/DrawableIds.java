package jr;

/** Resource ids (drawable) under the names this package's callers use; the values are the app R's. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int ic_email = com.valsalia.R.drawable.ic_email;
    public static final int ic_print = com.valsalia.R.drawable.ic_print;
    public static final int ic_print_order = com.valsalia.R.drawable.ic_print_order;
    public static final int popup_background = com.valsalia.R.drawable.popup_background;
}

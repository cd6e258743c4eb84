package app.payment;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class ViewIds {
    private ViewIds() {}

    public static final int button = com.valsalia.R.id.button;
    public static final int description = com.valsalia.R.id.description;
    public static final int icon = com.valsalia.R.id.icon;
    public static final int image = com.valsalia.R.id.image;
    public static final int title = com.valsalia.R.id.title;
    public static final int toolbar = com.valsalia.R.id.toolbar;
}

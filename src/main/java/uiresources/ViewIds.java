package uiresources;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class ViewIds {
    private ViewIds() {}

    public static final int icon = com.valsalia.R.id.icon;
    public static final int optionsContainer = com.valsalia.R.id.optionsContainer;
    public static final int subtitle = com.valsalia.R.id.subtitle;
    public static final int title = com.valsalia.R.id.title;
}

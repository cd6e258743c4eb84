package res;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class ViewResIds {
    private ViewResIds() {}

    public static final int menuContent = com.valsalia.R.id.menuContent;
    public static final int menuView = com.valsalia.R.id.menuView;
}

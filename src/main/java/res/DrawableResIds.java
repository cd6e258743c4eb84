package res;

/** Resource ids (drawable) under the names this package's callers use; the values are the app R's. */
public final class DrawableResIds {
    private DrawableResIds() {}

    public static final int ic_account = com.valsalia.R.drawable.ic_account;
    public static final int ic_help = com.valsalia.R.drawable.ic_help;
    public static final int ic_legal_info = com.valsalia.R.drawable.ic_legal_info;
    public static final int sendDisabled = com.valsalia.R.drawable.send_disabled;
    public static final int sendEnabled = com.valsalia.R.drawable.send_enabled;
    public static final int tax_included_highlight = com.valsalia.R.drawable.tax_included_highlight;
}

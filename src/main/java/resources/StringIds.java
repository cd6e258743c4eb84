package resources;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringIds {
    private StringIds() {}

    public static final int dialog_button_ok = com.valsalia.R.string.dialog_button_ok;
    public static final int error_illegal_url = com.valsalia.R.string.error_illegal_url;
    public static final int error_no_connection = com.valsalia.R.string.error_no_connection;
    public static final int error_server = com.valsalia.R.string.error_server;
    public static final int error_unknown = com.valsalia.R.string.error_unknown;
    public static final int quantityEditTitle = com.valsalia.R.string.quantityEditTitle;
    public static final int setup = com.valsalia.R.string.setup;
}

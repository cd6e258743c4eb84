package res;

/** String resource ids under the names this package's callers use; the values are the app R's. */
public final class Strings {
    private Strings() {}

    public static final int addToCart = com.valsalia.R.string.addToCart;
    public static final int back = com.valsalia.R.string.back;
    public static final int cameraPermissionMessage = com.valsalia.R.string.cameraPermissionMessage;
    public static final int cameraPermissionTitle = com.valsalia.R.string.cameraPermissionTitle;
    public static final int cancel = com.valsalia.R.string.cancel;
    public static final int install_from_galaxy_store = com.valsalia.R.string.install_from_galaxy_store;
    public static final int install_from_play_store = com.valsalia.R.string.install_from_play_store;
    public static final int merge_with = com.valsalia.R.string.merge_with;
    public static final int no_matching_open_receipts = com.valsalia.R.string.no_matching_open_receipts;
    public static final int no_open_receipts = com.valsalia.R.string.no_open_receipts;
    public static final int open_app = com.valsalia.R.string.open_app;
    public static final int receipts = com.valsalia.R.string.receipts;
    public static final int scanBarcodeTitle = com.valsalia.R.string.scanBarcodeTitle;
    public static final int text_action_delete = com.valsalia.R.string.text_action_delete;
}

package uiresources;

/** Resource ids (color) of the dev-mode screens under the names their callers use; the values are the app R's. */
public final class ConnectivityUtils {
    private ConnectivityUtils() {}

    public static final int loadingIndicatorColor = com.valsalia.R.color.dev_mode_loading;
}

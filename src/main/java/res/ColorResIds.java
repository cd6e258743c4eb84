package res;

/** Resource ids (color) under the names this package's callers use; the values are the app R's. */
public final class ColorResIds {
    private ColorResIds() {}

    public static final int refresh_indicator = com.valsalia.R.color.refresh_indicator;
    public static final int sendDisabled = com.valsalia.R.color.sendDisabled;
    public static final int sendEnabled = com.valsalia.R.color.sendEnabled;
}

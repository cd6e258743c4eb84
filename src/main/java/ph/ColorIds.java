package ph;

/** Resource ids (color) under the names this package's callers use; the values are the app R's. */
public final class ColorIds {
    private ColorIds() {}

    public static final int errorTextColor = com.valsalia.R.color.errorTextColor;
    public static final int primaryTextColor = com.valsalia.R.color.primaryTextColor;
}

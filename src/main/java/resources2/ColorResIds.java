package resources2;

/** Resource ids (array, color) under the names this package's callers use; the values are the app R's. */
public final class ColorResIds {
    private ColorResIds() {}

    public static final int color_keys = com.valsalia.R.array.color_keys;
    public static final int color_values = com.valsalia.R.array.color_values;
    public static final int reasonTitles = com.valsalia.R.array.reasonTitles;
}

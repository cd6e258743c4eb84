package resources;

/** Resource ids (color) under the names this package's callers use; the values are the app R's. */
public final class ColorIds {
    private ColorIds() {}

    public static final int accent = com.valsalia.R.color.accent;
    public static final int indicator = com.valsalia.R.color.indicator;
}

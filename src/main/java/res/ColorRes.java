package res;

/** Resource ids (color) under the names this package's callers use; the values are the app R's. */
public final class ColorRes {
    private ColorRes() {}

    public static final int accent = com.valsalia.R.color.accent;
    public static final int inactiveIndicator = com.valsalia.R.color.inactiveIndicator;
}

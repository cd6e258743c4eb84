package resources;

/** Resource ids (color) under the names this package's callers use; the values are the app R's. */
public final class Colors {
    private Colors() {}

    public static final int linkColor = com.valsalia.R.color.linkColor;
}

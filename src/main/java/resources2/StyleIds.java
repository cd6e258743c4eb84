package resources2;

/** Resource ids (style) under the names this package's callers use; the values are the app R's. */
public final class StyleIds {
    private StyleIds() {}

    public static final int FilterText = com.valsalia.R.style.FilterText;
}

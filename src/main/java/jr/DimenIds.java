package jr;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class DimenIds {
    private DimenIds() {}

    public static final int popup_elevation = com.valsalia.R.dimen.popup_elevation;
    public static final int popup_top_offset = com.valsalia.R.dimen.popup_top_offset;
}

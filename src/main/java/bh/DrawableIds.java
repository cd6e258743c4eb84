package bh;

/** Resource ids (drawable) under the names this package's callers use; the values are the app R's. */
public final class DrawableIds {
    private DrawableIds() {}

    public static final int ic_back = com.valsalia.R.drawable.ic_back;
    public static final int ic_close_black = com.valsalia.R.drawable.ic_close_black;
}

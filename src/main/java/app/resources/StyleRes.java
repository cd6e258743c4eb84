package app.resources;

/** Resource ids (style) under the names this package's callers use; the values are the app R's. */
public final class StyleRes {
    private StyleRes() {}

    public static final int dialog = com.valsalia.R.style.dialog;
    public static final int fullScreenDialog = com.valsalia.R.style.fullScreenDialog;
    public static final int fullscreenDialog = com.valsalia.R.style.fullscreenDialog;
    public static final int squareDialog = com.valsalia.R.style.squareDialog;
    public static final int widthLimitedDialog = com.valsalia.R.style.widthLimitedDialog;
}

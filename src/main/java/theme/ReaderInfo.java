package theme;

/** Colour resource ids under the names the snackbar helper uses; the values are the app R's. */
public final class ReaderInfo {
    private ReaderInfo() {}

    public static final int textColor = com.valsalia.R.color.snackbar_text;
    public static final int backgroundColor = com.valsalia.R.color.snackbar_background;
}

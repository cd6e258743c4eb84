package app.model;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class ViewIds {
    private ViewIds() {}

    public static final int SNACKBAR_TEXT = com.valsalia.R.id.SNACKBAR_TEXT;
}

package uj;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class ReaderViewIds {
    private ReaderViewIds() {}

    public static final int error_description = com.valsalia.R.id.error_description;
    public static final int error_image = com.valsalia.R.id.error_image;
    public static final int error_logo = com.valsalia.R.id.error_logo;
    public static final int error_primary_button = com.valsalia.R.id.error_primary_button;
    public static final int error_title = com.valsalia.R.id.error_title;
    public static final int error_toolbar = com.valsalia.R.id.error_toolbar;
}

package Uc;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringRes {
    private StringRes() {}

    public static final int confirm_dialog_message = com.valsalia.R.string.confirm_dialog_message;
    public static final int confirm_dialog_title = com.valsalia.R.string.confirm_dialog_title;
    public static final int dialog_positive_button = com.valsalia.R.string.dialog_positive_button;
}

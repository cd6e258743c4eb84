package strings;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringRes {
    private StringRes() {}

    public static final int accept = com.valsalia.R.string.accept;
    public static final int account_locked_until = com.valsalia.R.string.account_locked_until;
    public static final int confirmMessage = com.valsalia.R.string.confirmMessage;
    public static final int confirm_message = com.valsalia.R.string.confirm_message;
    public static final int createPosErrorMessage = com.valsalia.R.string.createPosErrorMessage;
    public static final int createPosErrorTitle = com.valsalia.R.string.createPosErrorTitle;
    public static final int decline = com.valsalia.R.string.decline;
    public static final int discardMessage = com.valsalia.R.string.discardMessage;
    public static final int discardTitle = com.valsalia.R.string.discardTitle;
    public static final int error_field_required = com.valsalia.R.string.error_field_required;
    public static final int error_invalid_email = com.valsalia.R.string.error_invalid_email;
    public static final int error_password_too_short = com.valsalia.R.string.error_password_too_short;
    public static final int generic_error = com.valsalia.R.string.generic_error;
    public static final int loadingErrorMessage = com.valsalia.R.string.loadingErrorMessage;
    public static final int loadingErrorTitle = com.valsalia.R.string.loadingErrorTitle;
    public static final int logout_message = com.valsalia.R.string.logout_message;
    public static final int no_internet_connection = com.valsalia.R.string.no_internet_connection;
    public static final int ok = com.valsalia.R.string.ok;
    public static final int posNameError = com.valsalia.R.string.posNameError;
    public static final int retry_message = com.valsalia.R.string.retry_message;
    public static final int session_expired_message = com.valsalia.R.string.session_expired_message;
    public static final int session_expired_title = com.valsalia.R.string.session_expired_title;
    public static final int sign_in_error = com.valsalia.R.string.sign_in_error;
    public static final int terms_message = com.valsalia.R.string.terms_message;
    public static final int terms_title = com.valsalia.R.string.terms_title;
    public static final int warning = com.valsalia.R.string.warning;
}

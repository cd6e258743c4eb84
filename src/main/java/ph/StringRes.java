package ph;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringRes {
    private StringRes() {}

    public static final int businessNameFailedError = com.valsalia.R.string.businessNameFailedError;
    public static final int businessNamePasswordValidationStatus = com.valsalia.R.string.businessNamePasswordValidationStatus;
    public static final int closeAction = com.valsalia.R.string.closeAction;
    public static final int confirmEmailMessage = com.valsalia.R.string.confirmEmailMessage;
    public static final int confirmEmailTitle = com.valsalia.R.string.confirmEmailTitle;
    public static final int connectGoogleInformation = com.valsalia.R.string.connectGoogleInformation;
    public static final int connectionErrorMessage = com.valsalia.R.string.connectionErrorMessage;
    public static final int connectionErrorMessageDelay = com.valsalia.R.string.connectionErrorMessageDelay;
    public static final int connectionErrorTitle = com.valsalia.R.string.connectionErrorTitle;
    public static final int emailAlreadyExist = com.valsalia.R.string.emailAlreadyExist;
    public static final int emailAlreadyExistSaltId = com.valsalia.R.string.emailAlreadyExistSaltId;
    public static final int emailFailedError = com.valsalia.R.string.emailFailedError;
    public static final int failedTitle = com.valsalia.R.string.failedTitle;
    public static final int gdprLink = com.valsalia.R.string.gdprLink;
    public static final int noValueError = com.valsalia.R.string.noValueError;
    public static final int passwordSymbolsError = com.valsalia.R.string.passwordSymbolsError;
    public static final int pendingValidationStatus = com.valsalia.R.string.pendingValidationStatus;
    public static final int queue_errors_dialog_message = com.valsalia.R.string.queue_errors_dialog_message;
    public static final int queue_errors_title_general = com.valsalia.R.string.queue_errors_title_general;
    public static final int queue_errors_title_kds = com.valsalia.R.string.queue_errors_title_kds;
    public static final int queue_errors_title_printers = com.valsalia.R.string.queue_errors_title_printers;
    public static final int registerFailedMessage = com.valsalia.R.string.registerFailedMessage;
    public static final int serviceUnavailableMessage = com.valsalia.R.string.serviceUnavailableMessage;
    public static final int spaceNotAllowError = com.valsalia.R.string.spaceNotAllowError;
}

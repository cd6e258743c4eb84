package resources;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringRes {
    private StringRes() {}

    public static final int back_available_via_backoffice = com.valsalia.R.string.back_available_via_backoffice;
    public static final int cameraPermissionMessage = com.valsalia.R.string.cameraPermissionMessage;
    public static final int cameraPermissionTitle = com.valsalia.R.string.cameraPermissionTitle;
    public static final int codeDialogMessage = com.valsalia.R.string.codeDialogMessage;
    public static final int codeDialogTitle = com.valsalia.R.string.codeDialogTitle;
    public static final int errorEmailAlreadyExists = com.valsalia.R.string.errorEmailAlreadyExists;
    public static final int errorInvalidEmail = com.valsalia.R.string.errorInvalidEmail;
    public static final int errorPasswordSpaces = com.valsalia.R.string.errorPasswordSpaces;
    public static final int errorPasswordTooShort = com.valsalia.R.string.errorPasswordTooShort;
    public static final int errorPhoneTooShort = com.valsalia.R.string.errorPhoneTooShort;
    public static final int errorRequiredField = com.valsalia.R.string.errorRequiredField;
    public static final int invalidEmail = com.valsalia.R.string.invalidEmail;
    public static final int ok = com.valsalia.R.string.ok;
}

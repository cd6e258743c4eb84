package res;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringRes {
    private StringRes() {}

    public static final int BUSINESS_TYPE_HINT = com.valsalia.R.string.BUSINESS_TYPE_HINT;
    public static final int COUNTRY_DESCRIPTION = com.valsalia.R.string.COUNTRY_DESCRIPTION;
    public static final int EMAIL_CONFIRM_MESSAGE = com.valsalia.R.string.EMAIL_CONFIRM_MESSAGE;
    public static final int EMAIL_CONFIRM_TITLE = com.valsalia.R.string.EMAIL_CONFIRM_TITLE;
    public static final int EMPTY_FIELD_ERROR = com.valsalia.R.string.EMPTY_FIELD_ERROR;
    public static final int ERROR_TITLE = com.valsalia.R.string.ERROR_TITLE;
    public static final int ERROR_UNAVAILABLE_MESSAGE = com.valsalia.R.string.ERROR_UNAVAILABLE_MESSAGE;
    public static final int GDPR_NOTICE = com.valsalia.R.string.GDPR_NOTICE;
    public static final int GENERIC_ERROR_MESSAGE = com.valsalia.R.string.GENERIC_ERROR_MESSAGE;
    public static final int GENERIC_ERROR_TITLE = com.valsalia.R.string.GENERIC_ERROR_TITLE;
    public static final int ILLEGAL_NAME_ERROR = com.valsalia.R.string.ILLEGAL_NAME_ERROR;
    public static final int OK_BUTTON = com.valsalia.R.string.OK_BUTTON;
    public static final int SERVICE_UNAVAILABLE_IN_COUNTRY = com.valsalia.R.string.SERVICE_UNAVAILABLE_IN_COUNTRY;
    public static final int SERVICE_UNAVAILABLE_NOTICE = com.valsalia.R.string.SERVICE_UNAVAILABLE_NOTICE;
    public static final int UNAVAILABLE_IN_COUNTRY_MESSAGE = com.valsalia.R.string.UNAVAILABLE_IN_COUNTRY_MESSAGE;
    public static final int barcode_does_not_linked_message = com.valsalia.R.string.barcode_does_not_linked_message;
    public static final int barcode_not_found_title = com.valsalia.R.string.barcode_not_found_title;
    public static final int bonusRedeemHint = com.valsalia.R.string.bonusRedeemHint;
    public static final int cancel = com.valsalia.R.string.cancel;
    public static final int category_filter_empty = com.valsalia.R.string.category_filter_empty;
    public static final int confirmDialogMessage = com.valsalia.R.string.confirmDialogMessage;
    public static final int confirmDialogTitle = com.valsalia.R.string.confirmDialogTitle;
    public static final int delete_button = com.valsalia.R.string.delete_button;
    public static final int errorEmailAlreadyExists = com.valsalia.R.string.errorEmailAlreadyExists;
    public static final int errorInvalidEmail = com.valsalia.R.string.errorInvalidEmail;
    public static final int errorPasswordEdgeSpaces = com.valsalia.R.string.errorPasswordEdgeSpaces;
    public static final int errorPasswordTooShort = com.valsalia.R.string.errorPasswordTooShort;
    public static final int errorPhoneTooShort = com.valsalia.R.string.errorPhoneTooShort;
    public static final int errorRequiredField = com.valsalia.R.string.errorRequiredField;
    public static final int favoritesButtonText = com.valsalia.R.string.favoritesButtonText;
    public static final int infoDialogMessage = com.valsalia.R.string.infoDialogMessage;
    public static final int item_not_allowed_while_importing = com.valsalia.R.string.item_not_allowed_while_importing;
    public static final int items_empty_link_placeholder = com.valsalia.R.string.items_empty_link_placeholder;
    public static final int list_empty = com.valsalia.R.string.list_empty;
    public static final int missingOutletButton = com.valsalia.R.string.missingOutletButton;
    public static final int missingOutletLeftButton = com.valsalia.R.string.missingOutletLeftButton;
    public static final int missingOutletMessage = com.valsalia.R.string.missingOutletMessage;
    public static final int missingOutletTitle = com.valsalia.R.string.missingOutletTitle;
    public static final int okButton = com.valsalia.R.string.okButton;
    public static final int okDialogMessage = com.valsalia.R.string.okDialogMessage;
    public static final int okDialogTitle = com.valsalia.R.string.okDialogTitle;
    public static final int outletSpinnerHint = com.valsalia.R.string.outletSpinnerHint;
    public static final int popup_cancel_button = com.valsalia.R.string.popup_cancel_button;
    public static final int popup_confirm_button = com.valsalia.R.string.popup_confirm_button;
    public static final int popup_items_are_empty_no_link_subtitle = com.valsalia.R.string.popup_items_are_empty_no_link_subtitle;
    public static final int popup_items_are_empty_no_link_title = com.valsalia.R.string.popup_items_are_empty_no_link_title;
    public static final int pull_to_refresh_no_internet = com.valsalia.R.string.pull_to_refresh_no_internet;
    public static final int reprintReceipt = com.valsalia.R.string.reprintReceipt;
    public static final int resendReceipt = com.valsalia.R.string.resendReceipt;
}

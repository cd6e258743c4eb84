package resources;

/** String resource ids under the names this package's callers use; the values are the app R's. */
public final class Strings {
    private Strings() {}

    public static final int amountFormat = com.valsalia.R.string.amountFormat;
    public static final int amount_too_small_message = com.valsalia.R.string.amount_too_small_message;
    public static final int app_not_installed_confirm = com.valsalia.R.string.app_not_installed_confirm;
    public static final int app_not_installed_message = com.valsalia.R.string.app_not_installed_message;
    public static final int app_not_installed_title = com.valsalia.R.string.app_not_installed_title;
    public static final int bluetoothSettingsMessage = com.valsalia.R.string.bluetoothSettingsMessage;
    public static final int cancel = com.valsalia.R.string.cancel;
    public static final int cancel_payment = com.valsalia.R.string.cancel_payment;
    public static final int cancel_payment_confirmation = com.valsalia.R.string.cancel_payment_confirmation;
    public static final int cancel_payment_dismiss = com.valsalia.R.string.cancel_payment_dismiss;
    public static final int cancellation_in_progress = com.valsalia.R.string.cancellation_in_progress;
    public static final int es_customer_tax_number_invalid_message = com.valsalia.R.string.es_customer_tax_number_invalid_message;
    public static final int es_customer_tax_number_invalid_title = com.valsalia.R.string.es_customer_tax_number_invalid_title;
    public static final int es_not_accepted_message = com.valsalia.R.string.es_not_accepted_message;
    public static final int es_not_accepted_title = com.valsalia.R.string.es_not_accepted_title;
    public static final int es_tax_configuration_required_message = com.valsalia.R.string.es_tax_configuration_required_message;
    public static final int es_tax_configuration_required_title = com.valsalia.R.string.es_tax_configuration_required_title;
    public static final int external_unknown_error_message = com.valsalia.R.string.external_unknown_error_message;
    public static final int firmware_failed_battery_low = com.valsalia.R.string.firmware_failed_battery_low;
    public static final int firmware_failed_connection = com.valsalia.R.string.firmware_failed_connection;
    public static final int firmware_failed_title = com.valsalia.R.string.firmware_failed_title;
    public static final int firmware_needed_message = com.valsalia.R.string.firmware_needed_message;
    public static final int firmware_needed_title = com.valsalia.R.string.firmware_needed_title;
    public static final int firmware_updating_message = com.valsalia.R.string.firmware_updating_message;
    public static final int firmware_updating_title = com.valsalia.R.string.firmware_updating_title;
    public static final int geolocation_required_message = com.valsalia.R.string.geolocation_required_message;
    public static final int geolocation_required_title = com.valsalia.R.string.geolocation_required_title;
    public static final int link_required_link = com.valsalia.R.string.link_required_link;
    public static final int link_required_text = com.valsalia.R.string.link_required_text;
    public static final int link_required_title = com.valsalia.R.string.link_required_title;
    public static final int min_amount_message = com.valsalia.R.string.min_amount_message;
    public static final int noInternetAccess = com.valsalia.R.string.noInternetAccess;
    public static final int noNetworkConnection = com.valsalia.R.string.noNetworkConnection;
    public static final int not_authorized_message = com.valsalia.R.string.not_authorized_message;
    public static final int not_authorized_title = com.valsalia.R.string.not_authorized_title;
    public static final int ok = com.valsalia.R.string.ok;
    public static final int payment_declined_title = com.valsalia.R.string.payment_declined_title;
    public static final int payment_not_completed = com.valsalia.R.string.payment_not_completed;
    public static final int payment_system_error_title = com.valsalia.R.string.payment_system_error_title;
    public static final int payments_app_not_configured_message = com.valsalia.R.string.payments_app_not_configured_message;
    public static final int payments_app_not_installed_message = com.valsalia.R.string.payments_app_not_installed_message;
    public static final int permissionRationaleMessage = com.valsalia.R.string.permissionRationaleMessage;
    public static final int permissionRationalePositive = com.valsalia.R.string.permissionRationalePositive;
    public static final int permissionRationaleTitle = com.valsalia.R.string.permissionRationaleTitle;
    public static final int printerErrorsTitleGeneral = com.valsalia.R.string.printerErrorsTitleGeneral;
    public static final int printerErrorsTitleKds = com.valsalia.R.string.printerErrorsTitleKds;
    public static final int printerErrorsTitlePrinters = com.valsalia.R.string.printerErrorsTitlePrinters;
    public static final int reader_busy_message = com.valsalia.R.string.reader_busy_message;
    public static final int reader_not_found_message = com.valsalia.R.string.reader_not_found_message;
    public static final int reader_not_ready = com.valsalia.R.string.reader_not_ready;
    public static final int reader_not_ready_tap_to_pay = com.valsalia.R.string.reader_not_ready_tap_to_pay;
    public static final int reader_unavailable_message = com.valsalia.R.string.reader_unavailable_message;
    public static final int settings_error_footer = com.valsalia.R.string.settings_error_footer;
    public static final int settings_error_hint = com.valsalia.R.string.settings_error_hint;
    public static final int settings_error_message = com.valsalia.R.string.settings_error_message;
    public static final int tap_or_insert_instruction = com.valsalia.R.string.tap_or_insert_instruction;
    public static final int tips = com.valsalia.R.string.tips;
    public static final int token_expired_message = com.valsalia.R.string.token_expired_message;
    public static final int unable_to_open_browser = com.valsalia.R.string.unable_to_open_browser;
}

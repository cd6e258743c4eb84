package resources2;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringRes {
    private StringRes() {}

    public static final int account_not_ready_message = com.valsalia.R.string.account_not_ready_message;
    public static final int account_not_ready_title = com.valsalia.R.string.account_not_ready_title;
    public static final int activate_account = com.valsalia.R.string.activate_account;
    public static final int add_tip_title = com.valsalia.R.string.add_tip_title;
    public static final int cancel = com.valsalia.R.string.cancel;
    public static final int common_cancel = com.valsalia.R.string.common_cancel;
    public static final int common_delete = com.valsalia.R.string.common_delete;
    public static final int common_help_label = com.valsalia.R.string.common_help_label;
    public static final int dialogCancel = com.valsalia.R.string.dialogCancel;
    public static final int dialogConfirm = com.valsalia.R.string.dialogConfirm;
    public static final int no_internet_message = com.valsalia.R.string.no_internet_message;
    public static final int no_internet_title = com.valsalia.R.string.no_internet_title;
    public static final int ok = com.valsalia.R.string.ok;
    public static final int pair_terminal = com.valsalia.R.string.pair_terminal;
    public static final int printerHintDefault = com.valsalia.R.string.printerHintDefault;
    public static final int printerHintKitchen = com.valsalia.R.string.printerHintKitchen;
    public static final int printerHintLine1 = com.valsalia.R.string.printerHintLine1;
    public static final int printerHintLine2 = com.valsalia.R.string.printerHintLine2;
    public static final int split_payment_title = com.valsalia.R.string.split_payment_title;
    public static final int tax_number_required_message = com.valsalia.R.string.tax_number_required_message;
    public static final int tax_number_required_title = com.valsalia.R.string.tax_number_required_title;
    public static final int terminal_not_paired_message = com.valsalia.R.string.terminal_not_paired_message;
    public static final int terminal_not_paired_title = com.valsalia.R.string.terminal_not_paired_title;
    public static final int tid_help_url_label = com.valsalia.R.string.tid_help_url_label;
    public static final int tid_help_url_value = com.valsalia.R.string.tid_help_url_value;
    public static final int tip_description = com.valsalia.R.string.tip_description;
    public static final int tip_description_with_amount = com.valsalia.R.string.tip_description_with_amount;
    public static final int tip_label = com.valsalia.R.string.tip_label;
}

package resources;

/** Resource ids (layout) under the names this package's callers use; the values are the app R's. */
public final class LayoutResIds {
    private LayoutResIds() {}

    public static final int terminal_operation_card = com.valsalia.R.layout.terminal_operation_card;
    public static final int terminal_operation_cash = com.valsalia.R.layout.terminal_operation_cash;
    public static final int terminal_operation_empty_layout = com.valsalia.R.layout.terminal_operation_empty_layout;
    public static final int terminal_operation_error_layout = com.valsalia.R.layout.terminal_operation_error_layout;
    public static final int terminal_operation_payment = com.valsalia.R.layout.terminal_operation_payment;
    public static final int terminal_operation_progress = com.valsalia.R.layout.terminal_operation_progress;
    public static final int terminal_operation_receipt = com.valsalia.R.layout.terminal_operation_receipt;
    public static final int terminal_operation_refund = com.valsalia.R.layout.terminal_operation_refund;
    public static final int terminal_operation_transfer = com.valsalia.R.layout.terminal_operation_transfer;
}

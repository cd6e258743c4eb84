package resources;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringResIds {
    private StringResIds() {}

    public static final int infoDialogMessage = com.valsalia.R.string.infoDialogMessage;
    public static final int infoDialogTitle = com.valsalia.R.string.infoDialogTitle;
    public static final int paymentDialogMessage = com.valsalia.R.string.paymentDialogMessage;
    public static final int paymentDialogNo = com.valsalia.R.string.paymentDialogNo;
    public static final int paymentDialogYes = com.valsalia.R.string.paymentDialogYes;
    public static final int paymentTitle = com.valsalia.R.string.paymentTitle;
    public static final int terminal_operation_amount = com.valsalia.R.string.terminal_operation_amount;
    public static final int warningDialogMessage = com.valsalia.R.string.warningDialogMessage;
    public static final int warningDialogTitle = com.valsalia.R.string.warningDialogTitle;
}

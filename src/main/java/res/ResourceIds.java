package res;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class ResourceIds {
    private ResourceIds() {}

    public static final int confirm_message = com.valsalia.R.string.confirm_message;
    public static final int confirm_title = com.valsalia.R.string.confirm_title;
    public static final int dialogOk = com.valsalia.R.string.dialogOk;
    public static final int openShiftButton = com.valsalia.R.string.openShiftButton;
    public static final int openShiftMessage = com.valsalia.R.string.openShiftMessage;
    public static final int openShiftTitle = com.valsalia.R.string.openShiftTitle;
    public static final int receiptCanceledMessage = com.valsalia.R.string.receiptCanceledMessage;
    public static final int reprintJapaneseReceipt = com.valsalia.R.string.reprintJapaneseReceipt;
    public static final int reprintOrder = com.valsalia.R.string.reprintOrder;
    public static final int reprintReceipt = com.valsalia.R.string.reprintReceipt;
    public static final int reprint_japanese_receipt = com.valsalia.R.string.reprint_japanese_receipt;
    public static final int reprint_receipt = com.valsalia.R.string.reprint_receipt;
    public static final int resend_email = com.valsalia.R.string.resend_email;
    public static final int sendReceipt = com.valsalia.R.string.sendReceipt;
}

package jr;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringIds {
    private StringIds() {}

    public static final int REFUND_STATUS_TEXT = com.valsalia.R.string.REFUND_STATUS_TEXT;
    public static final int receipt_archive_confirm_button = com.valsalia.R.string.receipt_archive_confirm_button;
    public static final int receipt_archive_confirm_message = com.valsalia.R.string.receipt_archive_confirm_message;
    public static final int receipt_archive_confirm_title = com.valsalia.R.string.receipt_archive_confirm_title;
    public static final int receipt_archive_info_button = com.valsalia.R.string.receipt_archive_info_button;
    public static final int receipt_archive_info_message = com.valsalia.R.string.receipt_archive_info_message;
    public static final int reprint_japanese_receipt = com.valsalia.R.string.reprint_japanese_receipt;
    public static final int reprint_order = com.valsalia.R.string.reprint_order;
    public static final int reprint_receipt = com.valsalia.R.string.reprint_receipt;
    public static final int resend_receipt = com.valsalia.R.string.resend_receipt;
}

package transactions;

/** String ids of the messages the SDK sends to the reader's display during a payment, under the names their callers use; the values are the app R's. */
public final class TranslationKeys {
    private TranslationKeys() {}

    public static final int APPROVED = com.valsalia.R.string.approvedMessage;
    public static final int InstallmentSelectionTitle = com.valsalia.R.string.reader_installment_selection_title;
    public static final int PaymentCancelledMessage = com.valsalia.R.string.reader_payment_cancelled;
    public static final int REMOVE_CARD = com.valsalia.R.string.reader_remove_card;
    public static final int THANK_YOU = com.valsalia.R.string.reader_thank_you;
}

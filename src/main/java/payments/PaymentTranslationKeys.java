package payments;

/** Resource ids (string) of the payment amount limit messages under the names their callers use; the values are the app R's. */
public final class PaymentTranslationKeys {
    private PaymentTranslationKeys() {}

    public static final int MaxAmountTitle = com.valsalia.R.string.payment_max_amount_title;
    public static final int MaxAmountMessage = com.valsalia.R.string.payment_max_amount_message;
    public static final int MinAmountTitle = com.valsalia.R.string.payment_min_amount_title;
    public static final int MinAmountMessage = com.valsalia.R.string.payment_min_amount_message;
}

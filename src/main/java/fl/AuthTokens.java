package fl;

/** Resource ids (string) of the spoken payment amount under the names their callers use; the values are the app R's. */
public final class AuthTokens {
    private AuthTokens() {}

    public static final int amountSpeech = com.valsalia.R.string.payment_amount_speech;
    public static final int amountWithTipSpeech = com.valsalia.R.string.payment_amount_with_tip_speech;
}

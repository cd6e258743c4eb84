package sharedres;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class ExtraStringResIds {
    private ExtraStringResIds() {}

    public static final int extra_provider_refund_info_message = com.valsalia.R.string.extra_provider_refund_info_message;
}

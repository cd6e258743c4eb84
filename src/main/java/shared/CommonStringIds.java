package shared;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class CommonStringIds {
    private CommonStringIds() {}

    public static final int defaultMerchantName = com.valsalia.R.string.defaultMerchantName;
}

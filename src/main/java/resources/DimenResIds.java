package resources;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class DimenResIds {
    private DimenResIds() {}

    public static final int paymentListSpacing = com.valsalia.R.dimen.paymentListSpacing;
}

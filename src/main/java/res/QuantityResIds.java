package res;

/** Resource ids (plurals) under the names this package's callers use; the values are the app R's. */
public final class QuantityResIds {
    private QuantityResIds() {}

    public static final int payment_count = com.valsalia.R.plurals.payment_count;
}

package i18n;

/** Resource ids (plurals) under the names this package's callers use; the values are the app R's. */
public final class Plurals {
    private Plurals() {}

    public static final int openReceipts = com.valsalia.R.plurals.open_receipts;
}

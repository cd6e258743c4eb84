package res;

/** Plurals ids under the names this package's callers use; the values are the app R's. */
public final class Plurals {
    private Plurals() {}

    public static final int open_receipt_delete_title = com.valsalia.R.plurals.bills_list_delete_title;
    public static final int open_receipt_delete_message = com.valsalia.R.plurals.bills_list_delete_message;
}

package bh;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringIds {
    private StringIds() {}

    public static final int price_entry_title = com.valsalia.R.string.price_entry_title;
    public static final int quantity_entry_title = com.valsalia.R.string.quantity_entry_title;
}

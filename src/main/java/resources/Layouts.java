package resources;

/** Resource ids (layout) under the names this package's callers use; the values are the app R's. */
public final class Layouts {
    private Layouts() {}

    public static final int error_layout = com.valsalia.R.layout.error_layout;
    public static final int payment_terminal_layout = com.valsalia.R.layout.payment_terminal_layout;
    public static final int tap_insert_layout = com.valsalia.R.layout.tap_insert_layout;
    public static final int tap_to_pay_layout = com.valsalia.R.layout.tap_to_pay_layout;
}

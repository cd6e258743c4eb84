package app.payment;

/** Resource ids (layout) under the names this package's callers use; the values are the app R's. */
public final class Layouts {
    private Layouts() {}

    public static final int bluetoothEnableFragment = com.valsalia.R.layout.fragment_bluetooth_enable;
}

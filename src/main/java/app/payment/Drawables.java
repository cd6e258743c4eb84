package app.payment;

/** Resource ids (drawable) under the names this package's callers use; the values are the app R's. */
public final class Drawables {
    private Drawables() {}

    public static final int bluetoothEnableImage = com.valsalia.R.drawable.bluetooth_disabled;
}

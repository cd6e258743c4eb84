package app.payment;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class Strings {
    private Strings() {}

    public static final int bluetoothEnableTitle = com.valsalia.R.string.bluetoothEnableTitle;
    public static final int bluetoothEnableDescription = com.valsalia.R.string.bluetoothEnableDescription;
}

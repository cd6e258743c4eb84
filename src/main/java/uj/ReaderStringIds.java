package uj;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class ReaderStringIds {
    private ReaderStringIds() {}

    public static final int bluetooth_disabled_description = com.valsalia.R.string.bluetooth_disabled_description;
    public static final int bluetooth_disabled_title = com.valsalia.R.string.bluetooth_disabled_title;
}

package uj;

/** Resource ids (drawable) under the names this package's callers use; the values are the app R's. */
public final class ReaderDrawableIds {
    private ReaderDrawableIds() {}

    public static final int bluetooth_disabled = com.valsalia.R.drawable.bluetooth_disabled;
}

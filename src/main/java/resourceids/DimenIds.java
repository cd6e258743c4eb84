package resourceids;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class DimenIds {
    private DimenIds() {}

    public static final int pinDefaultText = com.valsalia.R.dimen.pinDefaultText;
    public static final int pinErrorText = com.valsalia.R.dimen.pinErrorText;
}

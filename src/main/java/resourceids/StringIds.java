package resourceids;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class StringIds {
    private StringIds() {}

    public static final int adjustTime = com.valsalia.R.string.adjustTime;
    public static final int cancel = com.valsalia.R.string.cancel;
    public static final int clockInButtonTitle = com.valsalia.R.string.clockInButtonTitle;
    public static final int clockOutButtonTitle = com.valsalia.R.string.clockOutButtonTitle;
    public static final int clockedInGreeting = com.valsalia.R.string.clockedInGreeting;
    public static final int clockedOutGreeting = com.valsalia.R.string.clockedOutGreeting;
    public static final int enterPin = com.valsalia.R.string.enterPin;
    public static final int wrongPin = com.valsalia.R.string.wrongPin;
    public static final int wrongTimeMessage = com.valsalia.R.string.wrongTimeMessage;
    public static final int wrongTimeTitle = com.valsalia.R.string.wrongTimeTitle;
}

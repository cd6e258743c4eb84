package resources2;

/** String ids under the names the drawer shell reads them by; the values are the app R's. */
public final class ResourceStrings {
    private ResourceStrings() {}

    public static final int adjustTime = com.valsalia.R.string.adjustTime;
    public static final int cancel = com.valsalia.R.string.cancel;
    public static final int errorMessage = com.valsalia.R.string.errorMessage;
    public static final int noticeMessage = com.valsalia.R.string.noticeMessage;
    public static final int pressBackAgainToExit = com.valsalia.R.string.press_again_to_exit;
    public static final int wrongTimeMessage = com.valsalia.R.string.wrongTimeMessage;
    public static final int wrongTimeTitle = com.valsalia.R.string.wrongTimeTitle;
}

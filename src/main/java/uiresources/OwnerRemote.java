package uiresources;

/** Resource ids (dimen) of the dev-mode screens under the names their callers use; the values are the app R's. */
public final class OwnerRemote {
    private OwnerRemote() {}

    public static final int loadingIndicatorDimension = com.valsalia.R.dimen.dev_mode_loading_stroke_width;
    public static final int dividerHeight = com.valsalia.R.dimen.dev_mode_divider_height;
}

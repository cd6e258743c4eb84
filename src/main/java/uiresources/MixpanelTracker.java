package uiresources;

/** Resource ids (layout) of the dev-mode screens under the names their callers use; the values are the app R's. */
public final class MixpanelTracker {
    private MixpanelTracker() {}

    public static final int devModeLoading = com.valsalia.R.layout.dev_mode_loading;
    public static final int devModeSelection = com.valsalia.R.layout.dev_mode_selection;
}

package uiresources;

/** Resource ids (style) of the dev-mode screens under the names their callers use; the values are the app R's. */
public final class TextStyles {
    private TextStyles() {}

    public static final int trailingPrimaryText = com.valsalia.R.style.DevModeOptionText;
}

package res;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class DimenResIds {
    private DimenResIds() {}

    public static final int buttonPaddingLeft = com.valsalia.R.dimen.buttonPaddingLeft;
    public static final int changeMarginStartHidden = com.valsalia.R.dimen.changeMarginStartHidden;
    public static final int changeMarginStartVisible = com.valsalia.R.dimen.changeMarginStartVisible;
    public static final int radio_button_height = com.valsalia.R.dimen.radio_button_height;
    public static final int radio_button_padding = com.valsalia.R.dimen.radio_button_padding;
    public static final int saleItemColumnSpacing = com.valsalia.R.dimen.saleItemColumnSpacing;
    public static final int tipPresetSpacing = com.valsalia.R.dimen.tipPresetSpacing;
}

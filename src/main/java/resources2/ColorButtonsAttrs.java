package resources2;

/** Resource ids (styleable) under the names this package's callers use; the values are the app R's. */
public final class ColorButtonsAttrs {
    private ColorButtonsAttrs() {}

    public static final int[] CustomerButtonView = com.valsalia.R.styleable.CustomerButtonView;
    public static final int CustomerButtonView_isDark = com.valsalia.R.styleable.CustomerButtonView_isDark;
    public static final int[] MainTabFilterView = com.valsalia.R.styleable.MainTabFilterView;
    public static final int MainTabFilterView_icon = com.valsalia.R.styleable.MainTabFilterView_icon;
    public static final int MainTabFilterView_textAppearance = com.valsalia.R.styleable.MainTabFilterView_textAppearance;
    public static final int POPUP_STYLE_ATTR = com.valsalia.R.styleable.PinIndicatorView_POPUP_STYLE_ATTR;
    public static final int[] PredictiveCashButtonsView = com.valsalia.R.styleable.PredictiveCashButtonsView;
    public static final int PredictiveCashButtonsView_spaceBetweenButtons = com.valsalia.R.styleable.PredictiveCashButtonsView_spaceBetweenButtons;
    public static final int[] SPINNER_ATTRS = com.valsalia.R.styleable.SPINNER_ATTRS;
    public static final int SPINNER_TOP_MARGIN = com.valsalia.R.styleable.PinIndicatorView_SPINNER_TOP_MARGIN;
    public static final int[] TipsPresetView = com.valsalia.R.styleable.TipsPresetView;
    public static final int TipsPresetView_spacing = com.valsalia.R.styleable.TipsPresetView_spacing;
    public static final int checkMarkSize = com.valsalia.R.styleable.PinIndicatorView_checkMarkSize;
    public static final int collapsible = com.valsalia.R.styleable.PinIndicatorView_collapsible;
    public static final int[] currentReceiptTitleView = com.valsalia.R.styleable.CurrentReceiptTitleView;
    public static final int elementColor = com.valsalia.R.styleable.PinIndicatorView_elementColor;
    public static final int hint = com.valsalia.R.styleable.PinIndicatorView_hint;
    public static final int hintColor = com.valsalia.R.styleable.PinIndicatorView_hintColor;
    public static final int isDark = com.valsalia.R.styleable.CurrentReceiptTitleView_isDark;
    public static final int leftButtonMode = com.valsalia.R.styleable.PinIndicatorView_leftButtonMode;
    public static final int leftIconDisplayed = com.valsalia.R.styleable.PinIndicatorView_leftIconDisplayed;
    public static final int leftSearchSpace = com.valsalia.R.styleable.PinIndicatorView_leftSearchSpace;
    public static final int maxShapeButtonSideWidth = com.valsalia.R.styleable.PinIndicatorView_maxShapeButtonSideWidth;
    public static final int numberOfItemsVisible = com.valsalia.R.styleable.CurrentReceiptTitleView_numberOfItemsVisible;
    public static final int[] pinIndicatorView = com.valsalia.R.styleable.PinIndicatorView;
    public static final int pinIndicatorViewErrorColor = com.valsalia.R.styleable.PinIndicatorView_pinIndicatorViewErrorColor;
    public static final int pinIndicatorViewIconChecked = com.valsalia.R.styleable.PinIndicatorView_pinIndicatorViewIconChecked;
    public static final int pinIndicatorViewIconUnchecked = com.valsalia.R.styleable.PinIndicatorView_pinIndicatorViewIconUnchecked;
    public static final int pinIndicatorViewNormalColor = com.valsalia.R.styleable.PinIndicatorView_pinIndicatorViewNormalColor;
    public static final int rightButtonIcon = com.valsalia.R.styleable.PinIndicatorView_rightButtonIcon;
    public static final int rightButtonMode = com.valsalia.R.styleable.PinIndicatorView_rightButtonMode;
    public static final int spaceBetweenShapeButtons = com.valsalia.R.styleable.PinIndicatorView_spaceBetweenShapeButtons;
    public static final int[] styleable = com.valsalia.R.styleable.PinIndicatorView;
    public static final int textColor = com.valsalia.R.styleable.PinIndicatorView_textColor;
    public static final int textSize = com.valsalia.R.styleable.PinIndicatorView_textSize;
    public static final int[] toggleButton = com.valsalia.R.styleable.ToggleButton;
    public static final int toggleButtonCheckedBackground = com.valsalia.R.styleable.ToggleButton_toggleButtonCheckedBackground;
    public static final int toggleButtonUncheckedBackground = com.valsalia.R.styleable.ToggleButton_toggleButtonUncheckedBackground;
}

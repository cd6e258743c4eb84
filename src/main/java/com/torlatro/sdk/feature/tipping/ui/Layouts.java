package com.torlatro.sdk.feature.tipping.ui;

/** Resource ids (layout) under the names this package's callers use; the values are the app R's. */
public final class Layouts {
    private Layouts() {}

    public static final int accessibilityBottomSheet = com.valsalia.R.layout.accessibility_bottom_sheet;
    public static final int fragmentTippingOffer = com.valsalia.R.layout.fragment_tipping_offer;
    public static final int fragment_tipping_option = com.valsalia.R.layout.fragment_tipping_option;
    public static final int inAppTipping = com.valsalia.R.layout.in_app_tipping;
    public static final int presetPercentageButton = com.valsalia.R.layout.preset_percentage_button;
    public static final int tippingAmountFragment = com.valsalia.R.layout.tipping_amount_fragment;
    public static final int tippingCustomOption = com.valsalia.R.layout.tipping_custom_option;
    public static final int keypadView = com.valsalia.R.layout.keypad_view;
}

package com.torlatro.sdk.feature.tipping.ui;

/** Resource ids (string) under the names this package's callers use; the values are the app R's. */
public final class Strings {
    private Strings() {}

    public static final int amountPhrase = com.valsalia.R.string.amountPhrase;
    public static final int amountTab = com.valsalia.R.string.amountTab;
    public static final int amountTabSelected = com.valsalia.R.string.amountTabSelected;
    public static final int amountTooHighError = com.valsalia.R.string.amountTooHighError;
    public static final int amountTooLowError = com.valsalia.R.string.amountTooLowError;
    public static final int extraDiscountLabel = com.valsalia.R.string.extraDiscountLabel;
    public static final int helperIntro = com.valsalia.R.string.helperIntro;
    public static final int helperWithAmounts = com.valsalia.R.string.helperWithAmounts;
    public static final int noTip = com.valsalia.R.string.noTip;
    public static final int payWithAmount = com.valsalia.R.string.payWithAmount;
    public static final int percentDiscountLabel = com.valsalia.R.string.percentDiscountLabel;
    public static final int percentTab = com.valsalia.R.string.percentTab;
    public static final int percentTabSelected = com.valsalia.R.string.percentTabSelected;
    public static final int tipping_amount_label = com.valsalia.R.string.tipping_amount_label;
    public static final int tipping_no_tip_content_description = com.valsalia.R.string.tipping_no_tip_content_description;
    public static final int tipping_preset_content_description = com.valsalia.R.string.tipping_preset_content_description;
    public static final int tooHighAmount = com.valsalia.R.string.tooHighAmount;
    public static final int tooHighPercent = com.valsalia.R.string.tooHighPercent;
    public static final int tooLow = com.valsalia.R.string.tooLow;
    public static final int totalDiscountLabel = com.valsalia.R.string.totalDiscountLabel;
    public static final int keypadActionDescription = com.valsalia.R.string.keypadActionDescription;
    public static final int doubleZeroDescription = com.valsalia.R.string.doubleZeroDescription;
    public static final int addToCartDescription = com.valsalia.R.string.addToCartDescription;
    public static final int backDescription = com.valsalia.R.string.backDescription;
}

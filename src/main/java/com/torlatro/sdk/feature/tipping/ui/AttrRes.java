package com.torlatro.sdk.feature.tipping.ui;

/** Resource ids (attr) under the names this package's callers use; the values are the app R's. */
public final class AttrRes {
    private AttrRes() {}

    public static final int amountTextSize = com.valsalia.R.attr.amountTextSize;
    public static final int backIconTint = com.valsalia.R.attr.backIconTint;
    public static final int backgroundDrawable = com.valsalia.R.attr.backgroundDrawable;
    public static final int navigationIconColor = com.valsalia.R.attr.navigationIconColor;
    public static final int tippingAmountSecondaryTextSize = com.valsalia.R.attr.tippingAmountSecondaryTextSize;
    public static final int tippingPresentationTextColor = com.valsalia.R.attr.tippingPresentationTextColor;
    public static final int titleTextSize = com.valsalia.R.attr.titleTextSize;
}

package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (attr) under the names this package's callers use; the values are the app R's. */
public final class AttrIds {
    private AttrIds() {}

    public static final int amountTextColor = com.valsalia.R.attr.amountTextColor;
    public static final int approvedIcon = com.valsalia.R.attr.approvedIcon;
    public static final int approvedWithTipIcon = com.valsalia.R.attr.approvedWithTipIcon;
    public static final int backgroundColor = com.valsalia.R.attr.backgroundColor;
    public static final int errorIcon = com.valsalia.R.attr.errorIcon;
    public static final int insertCardAnimation = com.valsalia.R.attr.insertCardAnimation;
    public static final int presentCardAnimationColor = com.valsalia.R.attr.presentCardAnimationColor;
    public static final int removeCardAnimation = com.valsalia.R.attr.removeCardAnimation;
    public static final int strokeWidth = com.valsalia.R.attr.strokeWidth;
    public static final int successIcon = com.valsalia.R.attr.successIcon;
    public static final int tint = com.valsalia.R.attr.tint;
    public static final int totalAmountStyle = com.valsalia.R.attr.totalAmountStyle;
    public static final int tryAnotherCardIcon = com.valsalia.R.attr.tryAnotherCardIcon;
}

package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (style) under the names this package's callers use; the values are the app R's. */
public final class ThemeIds {
    private ThemeIds() {}

    public static final int cardPayment = com.valsalia.R.style.cardPayment;
    public static final int highContrastBlackOnWhite = com.valsalia.R.style.highContrastBlackOnWhite;
    public static final int highContrastBlackOnYellow = com.valsalia.R.style.highContrastBlackOnYellow;
    public static final int highContrastWhiteOnBlack = com.valsalia.R.style.highContrastWhiteOnBlack;
    public static final int highContrastWhiteOnBlue = com.valsalia.R.style.highContrastWhiteOnBlue;
    public static final int promptDialog = com.valsalia.R.style.promptDialog;
}

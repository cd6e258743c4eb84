package com.torlatro.sdk.feature.cardreader.ui;

/** Styleable arrays and indices under the names this package's callers use; the values are the app R's. */
public final class CardReaderStyleables {
    private CardReaderStyleables() {}

    public static final int[] ChangeGuideLinePercentTransition = com.valsalia.R.styleable.ChangeGuideLinePercentTransition;
    public static final int ChangeGuideLinePercentTransition_startPercent = com.valsalia.R.styleable.ChangeGuideLinePercentTransition_startPercent;
    public static final int ChangeGuideLinePercentTransition_endPercent = com.valsalia.R.styleable.ChangeGuideLinePercentTransition_endPercent;
}

package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class DimenIds {
    private DimenIds() {}

    public static final int buttonSpacing = com.valsalia.R.dimen.buttonSpacing;
    public static final int card_reader_border_width = com.valsalia.R.dimen.card_reader_border_width;
    public static final int footerButtonMargin = com.valsalia.R.dimen.footerButtonMargin;
    public static final int progress_dimen = com.valsalia.R.dimen.progress_dimen;
    public static final int scanningHeaderHeight = com.valsalia.R.dimen.scanningHeaderHeight;
    public static final int statusSlideDistance = com.valsalia.R.dimen.statusSlideDistance;
    public static final int topMargin = com.valsalia.R.dimen.topMargin;
}

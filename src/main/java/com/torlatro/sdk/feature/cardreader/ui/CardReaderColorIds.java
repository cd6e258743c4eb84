package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (color) under the names this package's callers use; the values are the app R's. */
public final class CardReaderColorIds {
    private CardReaderColorIds() {}

    public static final int activeProgressTint = com.valsalia.R.color.activeProgressTint;
    public static final int activeStatusText = com.valsalia.R.color.activeStatusText;
    public static final int idleProgressTint = com.valsalia.R.color.idleProgressTint;
    public static final int idleStatusText = com.valsalia.R.color.idleStatusText;
}

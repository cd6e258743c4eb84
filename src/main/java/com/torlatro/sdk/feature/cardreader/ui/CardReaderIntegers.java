package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids of the card reader screens' timings and ratios, under the names their callers use; the values are the app R's. */
public final class CardReaderIntegers {
    private CardReaderIntegers() {}

    public static final int animationDuration = com.valsalia.R.integer.animationDuration;
    public static final int CARD_READER_DURATION = com.valsalia.R.integer.card_reader_duration;
    public static final int pairing_status_timeout = com.valsalia.R.integer.pairing_status_timeout;
    public static final int scanningAnimationTime = com.valsalia.R.integer.scanningAnimationTime;
    public static final int scanningFadeDuration = com.valsalia.R.integer.scanningFadeDuration;
    /** A float (read with Resources.getValue). */
    public static final int toolbarHeightRatio = com.valsalia.R.dimen.toolbarHeightRatio;
}

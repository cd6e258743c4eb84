package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (raw) under the names this package's callers use; the values are the app R's. */
public final class SoundResources {
    private SoundResources() {}

    public static final int transactionCancelled = com.valsalia.R.raw.transaction_cancelled;
    public static final int transactionComplete = com.valsalia.R.raw.transaction_complete;
}

package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class CardReaderIds {
    private CardReaderIds() {}

    public static final int approvedAnim = com.valsalia.R.id.approvedAnim;
    public static final int cross = com.valsalia.R.id.cross;
    public static final int pairingProgressIndicator = com.valsalia.R.id.pairingProgressIndicator;
    public static final int statusText = com.valsalia.R.id.statusText;
    public static final int toolbar = com.valsalia.R.id.toolbar;
}

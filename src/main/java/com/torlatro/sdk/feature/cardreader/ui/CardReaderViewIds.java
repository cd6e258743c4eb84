package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (id) under the names this package's callers use; the values are the app R's. */
public final class CardReaderViewIds {
    private CardReaderViewIds() {}

    public static final int tippingContainer = com.valsalia.R.id.tippingContainer;
}

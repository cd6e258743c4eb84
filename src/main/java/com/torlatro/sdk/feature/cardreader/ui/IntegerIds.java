package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (integer) under the names this package's callers use; the values are the app R's. */
public final class IntegerIds {
    private IntegerIds() {}

    public static final int transitionDuration = com.valsalia.R.integer.transitionDuration;
}

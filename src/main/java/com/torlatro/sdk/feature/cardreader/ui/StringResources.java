package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (plurals) under the names this package's callers use; the values are the app R's. */
public final class StringResources {
    private StringResources() {}

    public static final int pairedReaders = com.valsalia.R.plurals.pairedReaders;
}

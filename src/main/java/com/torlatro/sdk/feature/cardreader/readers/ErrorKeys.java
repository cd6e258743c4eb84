package com.torlatro.sdk.feature.cardreader.readers;

/** String ids of the reader errors shown to the merchant; the values are the app R's. */
public final class ErrorKeys {
    private ErrorKeys() {}

    /** A reader step failed for a reason the merchant cannot act on. */
    public static final int UNKNOWN = com.valsalia.R.string.unknown_error;
}

package com.torlatro.sdk.feature.cardreader.ui;

/**
 * Resource ids (string) of the card-reader SDK under the shrunk holder name its callers use
 * (p_2.x: the SDK's "payment settings" error text); the values are the app R's.
 */
public final class p_2 {
    private p_2() {}

    public static final int x = com.valsalia.R.string.card_reader_payment_settings_error;
}

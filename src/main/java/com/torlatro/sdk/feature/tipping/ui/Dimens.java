package com.torlatro.sdk.feature.tipping.ui;

/** Resource ids (dimen) under the names this package's callers use; the values are the app R's. */
public final class Dimens {
    private Dimens() {}

    public static final int amountTextSize = com.valsalia.R.dimen.amountTextSize;
    public static final int resetTextSize = com.valsalia.R.dimen.resetTextSize;
    public static final int tipping_amount_secondary_text_size = com.valsalia.R.dimen.tipping_amount_secondary_text_size;
}

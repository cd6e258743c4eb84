package com.torlatro.sdk.feature.tipping.ui;

/** Colour ids under the names this package's callers use; the values are the app R's. */
public final class ThemeColors {
    private ThemeColors() {}

    public static final int iconEnabled = com.valsalia.R.color.keypadIconEnabled;
    public static final int iconDisabled = com.valsalia.R.color.keypadIconDisabled;
}

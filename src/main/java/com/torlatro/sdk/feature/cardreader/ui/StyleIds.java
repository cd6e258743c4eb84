/*
 * Keeps style ids as public static ints: nine hard-coded values style_a to style_i, rising from
 * 2132017644 to 2132018427, and named members that copy ids from com.valsalia.R.style when the
 * class is first initialized.
 */
package com.torlatro.sdk.feature.cardreader.ui;

/**
 * Abstract so it cannot be created with new; the non-final fields are read at run time and can be
 * reassigned by any code.
 */
public abstract class StyleIds {
    public static int style_a = 2132017644;
    public static int style_b = 2132018095;
    public static int style_c = 2132018096;
    public static int style_d = 2132018200;
    public static int style_e = 2132018201;
    public static int style_f = 2132018202;
    public static int style_g = 2132018203;
    public static int style_h = 2132018204;
    public static int style_i = 2132018427;

    // Named members: the same resources as the app R under the names their callers use
    public static int ReaderStatus = com.valsalia.R.style.ReaderStatus;
    public static int ReaderStatus_Important = com.valsalia.R.style.ReaderStatus_Important;
    public static int alert_dialog = com.valsalia.R.style.alert_dialog;
    public static int blackOnWhiteStyle = com.valsalia.R.style.blackOnWhiteStyle;
    public static int blackOnYellowStyle = com.valsalia.R.style.blackOnYellowStyle;
    public static int bottomSheetDialog = com.valsalia.R.style.bottomSheetDialog;
    public static int devModeCardPaymentTheme = com.valsalia.R.style.devModeCardPaymentTheme;
    public static int tippingSettingsSheet = com.valsalia.R.style.tippingSettingsSheet;
    public static int tippingSettingsTheme = com.valsalia.R.style.tippingSettingsTheme;
    public static int whiteOnBlackStyle = com.valsalia.R.style.whiteOnBlackStyle;
    public static int whiteOnBlueStyle = com.valsalia.R.style.whiteOnBlueStyle;
}

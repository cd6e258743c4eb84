package com.torlatro.sdk.feature.cardreader.ui;

/** Resource ids (font) under the names this package's callers use; the values are the app R's. */
public final class FontIds {
    private FontIds() {}

    public static final int messageTitleFont = com.valsalia.R.font.message_title_font;
}

/*
 * Exposes one English, United States locale, created once and returned as the same object on each
 * call.
 */
package com.valsalia.core.utils;

import java.util.Locale;

public abstract class LocaleConstants {
    private static final Locale defaultLocale = new Locale("en", "US");

    public static final Locale getDefaultLocale() {
        return defaultLocale;
    }
}

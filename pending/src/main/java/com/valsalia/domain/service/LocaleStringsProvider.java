/*
 * Returns the LocalizedStrings set chosen for a given Locale.
 */
package com.valsalia.domain.service;

import java.util.Locale;

public interface LocaleStringsProvider {
    LocalizedStrings forLocale(Locale locale);
}

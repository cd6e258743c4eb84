package com.valsalia.domain.service;

/**
 * Supplies the printing strings without a locale argument, unlike LocaleStringsProvider.
 */
public interface LocalizedStringsProvider {
    PrinterResources provideStrings();
}

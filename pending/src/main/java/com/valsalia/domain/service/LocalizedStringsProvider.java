package com.valsalia.domain.service;

/**
 * Supplies a LocalizedStrings set without a locale argument, unlike LocaleStringsProvider.
 */
public interface LocalizedStringsProvider {
    LocalizedStrings provideStrings();
}

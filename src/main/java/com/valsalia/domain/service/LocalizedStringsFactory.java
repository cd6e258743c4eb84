/*
 * Contract that returns the PrinterResources strings for a given Locale.
 */
package com.valsalia.domain.service;

import java.util.Locale;

public interface LocalizedStringsFactory {
    PrinterResources getStrings(Locale locale);
}

/*
 * Returns a country name String for a CountryCode and an explicit Locale.
 */
package com.valsalia.domain.service;

import com.valsalia.core.common.CountryCode;

import java.util.Locale;

public interface CountryNameProvider {
    String getCountryName(CountryCode countryCode, Locale locale);
}

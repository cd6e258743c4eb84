/*
 * Contract turning a CountryCode into a country name for a given locale.
 */
package com.valsalia.domain.service;

import com.valsalia.core.common.CountryCode;

import java.util.Locale;

public interface CountryNameResolver {
    String resolveCountryName(CountryCode countryCode, Locale locale);
}

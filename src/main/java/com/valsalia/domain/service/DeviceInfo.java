/*
 * Exposes device identity values and the Locale, plus encryptValue and hashValue transforms on
 * String input.
 */
package com.valsalia.domain.service;

import java.util.Locale;

public interface DeviceInfo {
    String encryptValue(String expr);

    String getDeviceId();

    String getDeviceName();

    Locale getLocale();

    String getModelName();

    String getSerialNumber();

    boolean isTablet();

    String hashValue(String expr);
}

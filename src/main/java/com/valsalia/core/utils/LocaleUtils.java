/*
 * Supplies a fixed English, United States locale that does not depend on the device's current
 * locale.
 */
package com.valsalia.core.utils;

import java.util.Locale;

public abstract class LocaleUtils {

  private static final Locale US_LOCALE = new Locale("en", "US");

  public static final Locale getLocale() {
    return US_LOCALE;
  }
}

/*
 * Formats with String.format under Locale.US, independent of the device locale.
 */
package util;

import java.util.Locale;

public abstract class FormatUtils {

  public static String format(String format, Object... args) {
    return String.format(Locale.US, format, args);
  }
}

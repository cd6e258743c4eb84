/*
 * True for null or zero-length text; whitespace-only text counts as non-empty.
 */
package util;

public abstract class StringUtils {
  public static boolean isNullOrEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }
}

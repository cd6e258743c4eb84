/*
 * Minimal key-value store for long values, read with a fallback default.
 */
package app.diagnostics;

public interface LongPreferences {
    long getLong(String key, long defValue);

    void putLong(String key, long value);
}

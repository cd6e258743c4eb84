/*
 * Implements LongPreferences on top of one SharedPreferences instance.
 */
package app.diagnostics;

import android.content.SharedPreferences;

public final class PreferenceLongStore implements LongPreferences {
    private final SharedPreferences preferences;

    public PreferenceLongStore(final SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        // apply writes to disk in the background, but the new value is visible to getLong
        // immediately.
        editor.apply();
    }
}

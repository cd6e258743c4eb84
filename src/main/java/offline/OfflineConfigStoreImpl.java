/*
 * Keeps the three offline settings in a private SharedPreferences file, one long per setting and
 * target. Each key is a setting prefix plus the target string, so max time for Foo is stored under
 * offline-max-time-Foo. Getters read with -1 as the default and turn it into null.
 */
package offline;

import android.content.Context;
import android.content.SharedPreferences;

public final class OfflineConfigStoreImpl implements OfflineConfigStore {
    private final String retentionTimeKey(String targetClass) {
        return "offline-retention-time-" + targetClass;
    }

    private final String maxTimeKey(String targetClass) {
        return "offline-max-time-" + targetClass;
    }

    private final String cacheTtlKey(String targetClass) {
        return "offline-cache-ttl-" + targetClass;
    }

    @Override
    public void setRetentionTime(String targetClass, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        String str = retentionTimeKey(targetClass);
        editor.putLong(str, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after sees the new value.
        editor.apply();
    }

    @Override
    public Long getRetentionTime(String targetClass) {
        long l = this.prefs.getLong(retentionTimeKey(targetClass), -1L);
        // A stored value of -1 cannot be told apart from an unset one; both read back as null.
        return l == -1 ? null : l;
    }

    @Override
    public void setMaxTime(String targetClass, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        String str = maxTimeKey(targetClass);
        editor.putLong(str, value);
        editor.apply();
    }

    @Override
    public Long getMaxTime(String targetClass) {
        long l = this.prefs.getLong(maxTimeKey(targetClass), -1L);
        return l == -1 ? null : l;
    }

    @Override
    public void setCacheTtl(String targetClass, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        String str = cacheTtlKey(targetClass);
        editor.putLong(str, value);
        editor.apply();
    }

    @Override
    public Long getCacheTtl(String targetClass) {
        long l = this.prefs.getLong(cacheTtlKey(targetClass), -1L);
        return l == -1 ? null : l;
    }

    public OfflineConfigStoreImpl(Context context) {
        // MODE_PRIVATE limits the file to this app.
        this.prefs = context.getSharedPreferences("Offline-Configuration-Storage", Context.MODE_PRIVATE);
    }

    private final SharedPreferences prefs;
}

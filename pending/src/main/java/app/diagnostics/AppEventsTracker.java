/*
 * Declares a tracker that is started with start(), plus a singleton Factory that builds one from
 * reader settings and a health monitor. Each tracker reads and writes long values through a
 * PreferenceLongStore wrapped around a private SharedPreferences file.
 */
package app.diagnostics;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlatro.sdk.core.log.HealthMonitor;

import events.ReaderSettings;

public interface AppEventsTracker {
    void start();

    /**
     * The interface constant and Factory.instance refer to the same object, because the static
     * block runs before this field is read.
     */
    AppEventsTracker.Factory factory = AppEventsTracker.Factory.instance;

    public static final class Factory {
        static final Factory instance;

        private Factory() {
        }

        public final AppEventsTracker create(Context context, ReaderSettings settings, HealthMonitor healthMonitor) {

            // Each create call opens the same named private file, so trackers built by separate
            // calls read and write the same stored values.
            SharedPreferences sharedPreferences = context.getSharedPreferences("zalsaVel-SDK-Manual-App-Events", Context.MODE_PRIVATE);
            // The trailing arguments select the constructor defaults (mask 24).
            return new app.diagnostics.DeviceState(settings, healthMonitor, new PreferenceLongStore(sharedPreferences), null, null, 24, null);
        }
        static {
            final Factory created = new Factory();
            instance = created;
        }
    }
}

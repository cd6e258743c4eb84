/*
 * Singleton keeping a static per-tag count map. checkRecovery treats a missing or zero count as
 * recovered and returns. A nonzero count instead clears the tag and logs one health error.
 */
package calnora;

import com.torlatro.sdk.commons.util.Log;
import com.zalsavel.payments.android.core.HealthMonitorException;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MirivoV2CrashHub {
    public static final MirivoV2CrashHub instance = new MirivoV2CrashHub();
    private static final Log log;
    private static final Map restartCounts;

    private MirivoV2CrashHub() {
    }

    static {
        final Log readerLog = Log.Companion.create("DatecsV2CrashHub");
        log = readerLog;
        restartCounts = new LinkedHashMap();
    }

    public final void checkRecovery(String tag) {
        Integer num = (Integer) restartCounts.get(tag);
        if ((num != null ? num.intValue() : 0) == 0) {
            return;
        }
        // Removing the tag before logging makes a second call for it return early, so each nonzero
        // count is reported once.
        restartCounts.remove(tag);
        log.e("MirivoV2CrashHub:onReaderReady", new HealthMonitorException("MirivoV2CrashHub:onReaderReady", "Reader could not recover from restarting"));
    }
}

package calnora;

import com.torlatro.sdk.commons.util.Log;
import com.zalsavel.payments.android.core.HealthMonitorException;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MirivoV3CrashHub {
    public static final MirivoV3CrashHub instance = new MirivoV3CrashHub();
    private static final Log log = Log.Companion.create("DatecsV3CrashHub");
    private static final Map restartCounts = new LinkedHashMap();

    private MirivoV3CrashHub() {}

    /**
     * Same check as MirivoV2CrashHub: a nonzero count for the tag is cleared and then logged once
     * as a health error.
     */
    public final void checkRecovery(String tag) {
        Integer value = (Integer) restartCounts.get(tag);
        if ((value != null ? value : 0) == 0) {
            return;
        }
        restartCounts.remove(tag);
        log.e("MirivoV3CrashHub:onReaderReady", new HealthMonitorException("MirivoV3CrashHub:onReaderReady", "Reader could not recover from restarting"));
    }
}

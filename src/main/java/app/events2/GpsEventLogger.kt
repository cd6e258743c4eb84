package app.events2

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger
import kotlin.random.Random

/**
 * GPS event logger. Whether events are logged is decided once per process,
 * for 0.01% of processes.
 */
class GpsEventLogger(context: Context) {
    private val appEventsLogger = InternalAppEventsLogger(context)
    
    companion object {
        // Evaluated once, when the class is first used, so every instance in the process shares
        // one decision. Random.nextDouble() is in [0, 1), so about 1 in 10,000 processes log.
        private val sampled = Random.nextDouble() <= 0.0001  // 0.01% sampling
    }

    fun logEvent(eventName: String?, parameters: Bundle?) {
        // The sampling flag is checked first, so unsampled processes never scan the name.
        if (!sampled || !isGpsEvent(eventName)) {
            return
        }

        appEventsLogger.logEvent(eventName, parameters)
    }

    private fun isGpsEvent(eventName: String?): Boolean {
        // A null name gives null, which is not true. The match is case-sensitive.
        return eventName?.contains("gps") == true
    }
}

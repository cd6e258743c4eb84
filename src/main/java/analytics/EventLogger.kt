package analytics

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam

/**
 * A sink for the plain-text messages of [EventLoggerRegistry]. Its companion reports named events
 * to the services registered with [AnalyticsHub].
 */
interface EventLogger {
    fun log(message: String)

    companion object {
        fun logEvent(event: AnalyticsEvent, params: Map<AnalyticsEventParam, String> = emptyMap()) =
            AnalyticsHub.emit(event, params)

        fun log(event: AnalyticsEvent, params: Map<AnalyticsEventParam, String> = emptyMap()) =
            logEvent(event, params)
    }
}

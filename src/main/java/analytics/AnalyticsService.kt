package analytics

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam

/**
 * A backend registered with [AnalyticsHub]; each emitted event is handed to every registered service.
 */
interface AnalyticsService {
    val name: String

    fun logEvent(event: AnalyticsEvent, params: Map<AnalyticsEventParam, String>)
}

/*
 * Sends events to FullStory with the param keys turned into their string values, but only while
 * the FullStory service reports ready.
 */
package analytics

import com.fullstory.FS
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam

class FullStoryAnalytics(private val fullStoryService: FullStoryService) : AnalyticsService{

    override val name: String = "FullStory"

    override fun logEvent(event: AnalyticsEvent, params: Map<AnalyticsEventParam, String>) {

        // Events logged while ready is false are dropped, not queued.
        if (!fullStoryService.isReady()) return
        val fsParams = params.mapKeys { it.key.value }
        FS.event(event.value, fsParams)

    }

}

package analytics

import com.valsalia.core.analytics.AnalyticsEvent as CoreEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import org.junit.Assert.assertEquals
import org.junit.Test

/** Screens report through the trackers; each event must reach the backend registered for its kind. */
class AnalyticsRoutingTest {

    @Test
    fun eventsReachTheRegisteredServicesAndTheMixpanelHandler() {
        val logged = mutableListOf<Pair<String, Map<AnalyticsEventParam, String>>>()
        AnalyticsHub.registerServices(listOf(object : AnalyticsService {
            override val name = "test"
            override fun logEvent(event: CoreEvent, params: Map<AnalyticsEventParam, String>) {
                logged += event.value to params
            }
        }))
        val mixpanel = mutableListOf<Pair<String, Map<MixpanelEventParam, String>>>()
        MixpanelHub.setHandler { event, params -> mixpanel += event to params }

        AnalyticsTracker.track(CoreEvent.RECEIPTS_LIST)
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW_POS, mapOf(AnalyticsParam.SCREEN to "Receipts"))
        Analytics.logEventWithParams(AnalyticsScreen.WRONG_TIME_ALERT_ACTION_SELECTED, mapOf(AnalyticsParam.SELECTED_ACTION to "adjust"))

        assertEquals(
            listOf(
                CoreEvent.RECEIPTS_LIST.value to emptyMap(),
                CoreEvent.WRONG_TIME_ALERT_ACTION_SELECTED.value to mapOf(AnalyticsEventParam.SELECTED_ACTION to "adjust"),
            ),
            logged,
        )
        assertEquals(listOf(MixpanelEvent.SCREEN_VIEW_POS.value to mapOf(MixpanelEventParam.SCREEN to "Receipts")), mixpanel)
    }
}

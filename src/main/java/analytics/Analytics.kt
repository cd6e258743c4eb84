package analytics

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam

/**
 * Screen reporting for the older views: screens ([AnalyticsEvent]) go to [AnalyticsHub], activities
 * ([MixpanelEvent]) to [MixpanelHub]. Parameter keys are given as Mixpanel keys; for a screen each
 * is sent under the [AnalyticsEventParam] of the same name, and one without such a twin is dropped.
 */
object Analytics {

    fun logEvent(screen: AnalyticsEvent, params: Map<MixpanelEventParam, String> = emptyMap()) =
        AnalyticsHub.emit(screen, params.toEventParams())

    @JvmName("logActivity")
    fun logEvent(event: MixpanelEvent, params: Map<MixpanelEventParam, String> = emptyMap()) =
        MixpanelHub.emit(event, params)

    fun logEventWithParams(screen: AnalyticsEvent, params: Map<MixpanelEventParam, String>) = logEvent(screen, params)

    fun logScreen(screen: AnalyticsEvent) = logEvent(screen)

    fun logScreen(event: MixpanelEvent, params: Map<MixpanelEventParam, String>) = logEvent(event, params)

    fun logScreenOpen(screen: AnalyticsEvent) = logEvent(screen)

    fun screen(screen: AnalyticsEvent) = logEvent(screen)

    fun track(screen: AnalyticsEvent) = logEvent(screen)

    fun trackScreen(screen: AnalyticsEvent) = logEvent(screen)

    private fun Map<MixpanelEventParam, String>.toEventParams(): Map<AnalyticsEventParam, String> =
        entries.mapNotNull { (key, value) ->
            AnalyticsEventParam.entries.firstOrNull { it.name == key.name }?.let { it to value }
        }.toMap()
}

typealias Analytics2 = Analytics

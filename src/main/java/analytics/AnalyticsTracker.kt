package analytics

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam

/**
 * What the screens report through: events of [AnalyticsEvent] go to every service registered with
 * [AnalyticsHub], Mixpanel events to the handler set on [MixpanelHub].
 */
object AnalyticsTracker {

    fun track(event: AnalyticsEvent, params: Map<AnalyticsEventParam, String> = emptyMap()) =
        AnalyticsHub.emit(event, params)

    @JvmName("trackMixpanel")
    fun track(event: MixpanelEvent, params: Map<MixpanelEventParam, String> = emptyMap()) =
        MixpanelHub.emit(event, params)

    fun trackEvent(event: AnalyticsEvent, params: Map<AnalyticsEventParam, String> = emptyMap()) = track(event, params)

    @JvmName("trackEventMixpanel")
    fun trackEvent(event: MixpanelEvent, params: Map<MixpanelEventParam, String> = emptyMap()) = track(event, params)

    fun logEvent(event: AnalyticsEvent, params: Map<AnalyticsEventParam, String> = emptyMap()) = track(event, params)

    @JvmName("logEventMixpanel")
    fun logEvent(event: MixpanelEvent, params: Map<MixpanelEventParam, String> = emptyMap()) = track(event, params)

    fun send(event: AnalyticsEvent) = track(event)

    fun newEvent(event: AnalyticsEvent) = track(event)

    fun screen(event: MixpanelEvent) = track(event)

    fun screenView(event: MixpanelEvent, params: Map<MixpanelEventParam, String>) = track(event, params)

    fun trackWithParams(event: MixpanelEvent, params: Map<MixpanelEventParam, String>) = track(event, params)
}

package analytics

import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam

/**
 * Sends Mixpanel events to the handler set on [MixpanelHub].
 */
object MixpanelTracker {

    fun track(event: MixpanelEvent, params: Map<MixpanelEventParam, String> = emptyMap()) =
        MixpanelHub.emit(event, params)

    fun trackEvent(event: MixpanelEvent, params: Map<MixpanelEventParam, String> = emptyMap()) = track(event, params)

    fun send(event: MixpanelEvent, params: Map<MixpanelEventParam, String> = emptyMap()) = track(event, params)
}

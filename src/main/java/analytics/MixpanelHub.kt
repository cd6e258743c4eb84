/*
 * Holds one handler for Mixpanel events; emit logs a debug line and forwards to it, and events
 * emitted before any handler is set are dropped.
 */
package analytics

import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import logging2.Logger2

object MixpanelHub {

    private var handler: ((String, Map<MixpanelEventParam, String>) -> Unit)? = null

    @Synchronized
    fun setHandler(handler: (String, Map<MixpanelEventParam, String>) -> Unit) {
        // A new handler replaces the previous one.
        this.handler = handler
    }

    fun emit(event: MixpanelEvent, params: Map<MixpanelEventParam, String> = emptyMap()) {
        Logger2.debug("Analytics", "Mixpanel - Emit event: ${event.value} with params: ${params.values}")
        handler?.invoke(event.value, params)
    }

}

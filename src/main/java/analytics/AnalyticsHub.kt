/*
 * Fans each event out to every registered service, with a debug line per service before the
 * handoff.
 */
package analytics

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import logging2.Logger2

object AnalyticsHub {

    private var services : Set<AnalyticsService> = emptySet()

    @Synchronized
    fun registerServices(services: Collection<AnalyticsService>) {
       // Set union, so a service registered twice is kept once; nothing is ever removed.
       this.services += services
    }

    fun emit(event: AnalyticsEvent, params: Map<AnalyticsEventParam, String> = emptyMap()) {
        services.forEach {
            Logger2.debug("Analytics", "${it.name} - Emit event: ${event.value} with params: ${params.values}")
            it.logEvent(event, params)
        }
    }

}

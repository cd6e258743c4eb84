package com.torlatro.sdk.analytics

/** Arms the next upload of the SDK's queued analytics events (the work scheduler's one-off upload work). */
interface AnalyticsScheduler {
    fun schedule()
}

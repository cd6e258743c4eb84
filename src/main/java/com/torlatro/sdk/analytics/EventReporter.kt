package com.torlatro.sdk.analytics

/**
 * Where the SDK's analytics events go. The host app hands one in when it sets up the card reader
 * feature; every reporter and screen of the feature sends through it.
 */
fun interface EventReporter {
    fun send(event: AnalyticsEvent2)
}

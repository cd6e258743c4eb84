package com.torlatro.sdk.ui

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import org.json.JSONObject

/** Reports what happens on the SDK's host screen, by event name. */
internal class Reporter private constructor(private val analytics: EventReporter) {

    fun report(name: String) = analytics.send(AnalyticsEvent2("SDK", "Screen", "TorlatroSDKActivity", name, JSONObject()))

    companion object {
        fun create(analytics: EventReporter) = Reporter(analytics)
    }
}

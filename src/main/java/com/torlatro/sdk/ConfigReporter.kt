package com.torlatro.sdk

import app.payment.SdkConfig
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import org.json.JSONArray
import org.json.JSONObject

/** Reports how the host app set the SDK up (features, dev mode) once configuration is done. */
internal class ConfigReporter private constructor(private val analytics: EventReporter) {

    fun report(config: SdkConfig) {
        val data = JSONObject()
            .put("features", JSONArray(config.featureConfs.keys.toList()))
            .put("devMode", config.enabled)
            .put("appName", config.appName ?: JSONObject.NULL)
        analytics.send(AnalyticsEvent2("SDK", "Configuration", "Initialize", "Configured", data))
    }

    companion object {
        fun withAnalytics(analytics: EventReporter) = ConfigReporter(analytics)
    }
}

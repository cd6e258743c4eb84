package com.torlatro.sdk.analytics

import device2.PaymentSettings
import org.json.JSONArray
import org.json.JSONObject
import session.LoadedSession
import timber.log.Timber

/** Builds the payload every analytics backend gets: the device, the SDK, the merchant, the events. */
private fun payload(events: List<AnalyticsEvent2>, isPosDevice: Boolean, session: LoadedSession, appInfo: PaymentSettings): JSONObject =
    JSONObject()
        .put("deviceId", appInfo.deviceId)
        .put("sdkVersion", appInfo.sdkVersion)
        .put("appId", appInfo.appId)
        .put("appVersion", appInfo.appVersion)
        .put("posDevice", isPosDevice)
        .put("organizationUuid", session.organizationUuid ?: JSONObject.NULL)
        .put("events", JSONArray().apply {
            events.forEach { event ->
                put(JSONObject()
                    .put("category", event.category)
                    .put("action", event.action)
                    .put("label", event.label)
                    .put("name", event.name)
                    .put("data", event.data))
            }
        })

/** The device-telemetry backend's adapter: every event, with the device it came from. */
object Herd {
    object Adapter {
        fun create(session: LoadedSession, appInfo: PaymentSettings): Analytics.Adapter =
            Analytics.Adapter { events, isPos -> Timber.tag("Herd").i(payload(events, isPos, session, appInfo).toString()) }
    }
}

/** The product-events backend's adapter: only events of a signed-in merchant. */
object EventsAdapter {
    fun create(session: LoadedSession, appInfo: PaymentSettings): Analytics.Adapter =
        Analytics.Adapter { events, isPos ->
            if (session.organizationUuid != null) Timber.tag("Events").i(payload(events, isPos, session, appInfo).toString())
        }
}

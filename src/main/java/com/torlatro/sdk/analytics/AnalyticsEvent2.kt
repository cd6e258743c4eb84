package com.torlatro.sdk.analytics

/**
 * One analytics event of the SDK: where it happened ([category], [type], [screen]), what happened
 * ([name]) and its extra fields ([properties], a JSONObject in every caller).
 */
class AnalyticsEvent2(
    val category: String,
    val type: String,
    val screen: String,
    val name: String,
    val properties: Any,
)

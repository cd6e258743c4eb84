package com.torlatro.sdk.analytics

/**
 * One analytics event of the SDK: where it happened ([category], [action], [label]), what happened
 * ([name]) and its extra fields ([data], a JSONObject in every caller).
 */
class AnalyticsEvent2(
    val category: String,
    val action: String,
    val label: String,
    val name: String,
    val data: Any,
)

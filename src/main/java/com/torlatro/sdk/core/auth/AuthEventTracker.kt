package com.torlatro.sdk.core.auth

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import org.json.JSONObject

/** Where the SDK gets the tracker its sign-in triggers report to. */
internal object AuthEventTracker

/** A tracker that reports each sign-in and elevation step as an analytics event. */
internal fun AuthEventTracker.withAnalytics(analytics: EventReporter): AuthTracker = object : AuthTracker {
    private fun send(name: String) = analytics.send(AnalyticsEvent2("SDK", "Auth", "Login", name, JSONObject()))

    override fun onLoginStarted() = send("LoginStarted")

    override fun onLoginSucceeded() = send("LoginSucceeded")

    override fun onElevateStarted() = send("ElevateStarted")

    override fun onElevateSucceeded() = send("ElevateSucceeded")
}

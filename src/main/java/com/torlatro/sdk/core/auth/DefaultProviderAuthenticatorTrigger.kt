/*
 * Runs authentication requests against a ProviderAuthenticator on the events loop and reports each
 * outcome to an optional callback as a Result<Boolean>. Login and elevate build browser specs from
 * the activity and a toolbar colour, which comes from the caller or from the theme background.
 * Elevate first logs in when the authenticator reports no session, then verifies the requested
 * scope. Logout turns the authenticator outcome into true or false. The tracker is told when a
 * login or an elevation starts and when it succeeds.
 */
package com.torlatro.sdk.core.auth

import android.app.Activity
import android.graphics.Color
import androidx.annotation.ColorInt
import com.zalsavel.android.auth.OAuthBrowserLoginSpec
import com.zalsavel.android.auth.VerifySpec
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.core.data.result.onErrorResume
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.thread.EventsLoop
import logging.LogTagProvider
import logging.logError
import utils.toResult

internal class DefaultProviderAuthenticatorTrigger(
        private val providerAuthenticator: ProviderAuthenticator,
        private val eventsLoop: EventsLoop,
        private val tracker: AuthTracker
) : LogTagProvider, AuthenticationTrigger {

    override val logTag: String = "DefaultProviderAuthenticatorTrigger"

    /**
     * The work is posted to the events loop, so this returns before the browser opens, and
     * username is always null on this path.
     */
    override fun login(activity: Activity, @ColorInt toolbarColor: Int?, function: ((Result<Boolean>) -> Unit)?) =
            eventsLoop.post {
                val color = toolbarColor ?: activity.readBackgroundColor()
                performLogin(activity, color, null, function)
            }

    override fun elevate(activity: Activity, scope: Scope, function: ((Result<Boolean>) -> Unit)?) =
            eventsLoop.post {
                val color = activity.readBackgroundColor()
                // When there is no session, login is called with the already resolved colour, so
                // it posts again to the loop and elevation starts only from its callback.
                when (providerAuthenticator.isLoggedIn()) {
                    true -> performElevate(activity, scope, color, function)
                    else -> login(activity, color) { result ->
                        if (result.isSuccess) {
                            performElevate(activity, scope, color, function)
                        }
                        // After a successful login the callback is left to performElevate, so
                        // function receives the verify outcome; a failed login hands its failure
                        // straight to function.
                        if (result.exceptionOrNull() != null) function?.invoke(result)
                    }
                }
            }


    override fun logout(forced: Boolean, function: ((Result<Boolean>) -> Unit)?) {
        eventsLoop.post {
            // A Success from logout becomes true; a Failure is passed through, and onErrorResume
            // is given Success(false) as its replacement.
            val result = when (val logoutResult = providerAuthenticator.logout()) {
                is Success -> Success(true)
                is Failure -> logoutResult
            }.onErrorResume { Success(false) }.toResult<Boolean, Throwable>()
            function?.invoke(result)
        }
    }

    /**
     * The scopes always come from Scope.Payment, whatever scope a later elevate asks for.
     */
    private fun buildLoginSpec(activity: Activity, @ColorInt color: Int, username: String?) =
            OAuthBrowserLoginSpec.builder()
                    .setActivity(activity)
                    .setToolbarColor(color)
                    .setUsername(username)
                    .addScopes(*providerAuthenticator.scopesFor(Scope.Payment))
                    .build()

    private fun performElevate(activity: Activity, scope: Scope, @ColorInt toolbarColor: Int, function: ((Result<Boolean>) -> Unit)?) {
        tracker.onElevateStarted()

        val loginSpec = VerifySpec.builder()
                .setActivity(activity)
                .setToolbarColor(toolbarColor)
                .addScopes(*providerAuthenticator.scopesFor(scope))
                .build()

        // The caller's function runs before the tracker hears of a success, and a failure is
        // passed on with no tracker call.
        return providerAuthenticator.verify(loginSpec) {
            function?.invoke(
                when (it) {
                    is Success -> Success(true)
                    is Failure -> it
                }.toResult<Boolean, Throwable>()
            )
            if (it is Success) tracker.onElevateSucceeded()

        }
    }

    private fun performLogin(activity: Activity, @ColorInt toolbarColor: Int, username: String?, function: ((Result<Boolean>) -> Unit)?) {
        tracker.onLoginStarted()

        val loginSpec = buildLoginSpec(activity, toolbarColor, username)
        return providerAuthenticator.login(loginSpec) {
            function?.invoke(
                when (it) {
                    is Success -> Success(true)
                    is Failure -> it
                }.toResult<Boolean, Throwable>()
            )
            // Errors are logged only after the callback has run, and only a success reaches the
            // tracker.
            if (it is Failure) logError("login error", it.error)
            if (it is Success) tracker.onLoginSucceeded()

        }
    }

    // Falls back to white when the theme gives no background colour.
    private fun Activity.readBackgroundColor(): Int {
        // A null theme leaves attributes null, so the colour falls back to the white default
        // below.
        val attributes = theme?.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground))
        val color = try {
            attributes?.getColor(0, Color.WHITE)
        } finally {
            attributes?.recycle()
        }
        return color ?: Color.WHITE
    }
}

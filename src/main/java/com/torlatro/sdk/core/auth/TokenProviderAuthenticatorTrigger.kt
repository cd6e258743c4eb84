/*
 * Implements the authentication trigger: each operation launches a coroutine on
 * AuthModule.coroutineScope and returns immediately, so callers get results only through the
 * optional onResult callback. Elevation and login notify the AuthTracker when they start. They
 * then pass the authenticator's Result to onResult and report success to the tracker only when
 * that Result holds true. Logout reports Result.success(true) once authenticator.logout returns.
 */
package com.torlatro.sdk.core.auth

import android.app.Activity
import com.torlatro.sdk.commons.network.Scope
import app.diagnostics.Taggable
import app.diagnostics.createLogger
import app.diagnostics.logDebug
import kotlinx.coroutines.launch

internal class TokenProviderAuthenticatorTrigger(
    private val authenticator: AuthModule,
    private val listener: AuthTracker
) : AuthenticationTrigger, Taggable by createLogger("TokenProviderAuthenticatorTrigger") {

    override fun elevate(
        context: Activity,
        scope: Scope,
        onResult: ((Result<Boolean>) -> Unit)?
    ) {

        AuthModule.coroutineScope.launch {
            listener.onElevateStarted()
            val result = authenticator.authenticate(scope)
            logDebug("Got result from elevate -> $result")
            onResult?.invoke(result)
            // getOrDefault(false) treats a failed Result like false, so no success event fires.
            // onResult always runs before the tracker hears of success.
            if (result.getOrDefault(false))
                listener.onElevateSucceeded()
        }
    }

    override fun logout(invalidate: Boolean, onResult: ((Result<Boolean>) -> Unit)?) {
        AuthModule.coroutineScope.launch {
            authenticator.logout(invalidate)
            onResult?.invoke(Result.success(true))
        }
    }

    override fun login(
        context: Activity,
        requestCode: Int?,
        onResult: ((Result<Boolean>) -> Unit)?
    ) {
        login("", onResult)
    }

    fun login(reason: String, onResult: ((Result<Boolean>) -> Unit)?) {
        AuthModule.coroutineScope.launch {

            listener.onLoginStarted()

            // Forces a refresh with no scope, unlike elevate, which authenticates for the
            // requested scope.
            val result = authenticator.authenticate(forceRefresh = true)

            onResult?.invoke(result)

            if (result.getOrDefault(false))
                listener.onLoginSucceeded()
        }
    }
}

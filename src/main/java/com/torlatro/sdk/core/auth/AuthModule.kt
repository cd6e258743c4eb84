package com.torlatro.sdk.core.auth

import app.lifecycle2.ApplicationScope
import app.lifecycle2.Lifecycle2
import com.torlatro.sdk.commons.network.Scope
import kotlinx.coroutines.CoroutineScope

/**
 * The SDK's own token sign-in, used when the host app does not hand over an auth provider: it
 * authenticates the merchant (for a scope, or afresh) and signs out. Registered with the SDK's
 * lifecycle, so it starts and stops with it.
 */
interface AuthModule : Lifecycle2 {

    /** Result true when a token was got for [scope]; [forceRefresh] ignores a stored token. */
    suspend fun authenticate(scope: Scope? = null, forceRefresh: Boolean = false): Result<Boolean>

    /** Drops the stored tokens; [invalidate] also revokes them with the backend. */
    suspend fun logout(invalidate: Boolean)

    companion object {
        /** Sign-in work outlives the screen that asked for it. */
        val coroutineScope: CoroutineScope = ApplicationScope.createScope("auth")
    }
}

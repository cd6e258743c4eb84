/*
 * Mirrors the auth library's state into a MutableState, starting at INITIALIZING and replacing the
 * value with each state the listener receives.
 */
package com.torlatro.sdk.core.auth

import com.zalsavel.android.auth.AuthState
import com.zalsavel.android.auth.TorlatroAuth
import com.torlatro.sdk.commons.state.MutableState

internal class MutableAuthState(auth: TorlatroAuth) : MutableState<AuthState> by MutableState(AuthState.INITIALIZING) {
    init {
        auth.registerAuthStateUpdateListener { state -> update { state } }
    }
}

/*
 * Holds the current UserProfile as a MutableState that starts at null. It turns TorlatroAuth's
 * config and auth-state callbacks into AuthConfigState values. These are posted to every LiveData
 * in UserConfigRegistry.stateObservers. updateConfig derives LoggedIn or LoggedOut from the
 * profile it receives. onAuthStateChanged derives the state from the auth state, and uses the last
 * profile stored in userConfig to tell LoggedIn from LoggingIn.
 */
package com.torlatro.sdk.core.auth.merchant

import com.zalsavel.android.auth.AuthState
import com.zalsavel.android.auth.TorlatroAuth
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.core.auth.AuthConfigState
import com.torlatro.sdk.core.auth.UserConfigMapper
import profile.UserProfile
import registry.UserConfigRegistry

internal class MutableUserConfigState(
    auth: TorlatroAuth
) : MutableState<UserProfile?> by MutableState.create(
    null
) {

    init {
        // A null config from auth maps to a null profile, which updateConfig treats as logged out.
        auth.registerUserConfigUpdateListener { config -> updateConfig(config?.let(UserConfigMapper::toUserProfile)) }
        auth.registerAuthStateUpdateListener { state -> onAuthStateChanged(state) }
    }

    private var userConfig: UserProfile? = null

    fun updateConfig(config: UserProfile?) {
        // The profile is remembered so a later LOGGED_IN auth state can build LoggedIn without
        // waiting for another config update.
        userConfig = config
        // update publishes the profile to readers of this MutableState, such as getSession
        // callers.
        update { config }
        val newState = when {
            config == null -> AuthConfigState.LoggedOut
            else -> AuthConfigState.LoggedIn(
                UserConfigMapper.toMerchantSettings(
                    config
                ),
                UserConfigMapper.toFeeConfig(
                    config
                )
            )
        }
        UserConfigRegistry
            .stateObservers
            .forEach { lifecycleOwner ->
                if (lifecycleOwner.value != newState) {
                    // Only observers whose current value differs are posted to, so an unchanged
                    // state is not emitted again. postValue hands the value to the main thread.
                    lifecycleOwner.postValue(
                        newState
                    )
                }
            }
    }

    fun onAuthStateChanged(state: AuthState) {
        val newState = when (state) {
            AuthState.INITIALIZING -> AuthConfigState.Initializing
            // A logout in progress is already reported as LoggedOut.
            AuthState.LOGGED_OUT,
            AuthState.LOGGING_OUT -> AuthConfigState.LoggedOut
            // Logged in without a known config yet counts as still logging in
            AuthState.LOGGED_IN -> when (val terminalConfig = userConfig?.let(
                UserConfigMapper::toMerchantSettings
            )) {
                // LOGGED_IN with no stored profile yields LoggingIn until updateConfig supplies
                // one.
                null -> AuthConfigState.LoggingIn
                else -> AuthConfigState.LoggedIn(
                    terminalConfig,
                    userConfig?.let(UserConfigMapper::toFeeConfig)
                )
            }
            AuthState.LOGGING_IN -> AuthConfigState.LoggingIn
        }
        UserConfigRegistry
            .stateObservers
            .forEach { lifecycleOwner ->
                if (lifecycleOwner.value != newState) {
                    // Uses the same difference check and postValue path as updateConfig, so both
                    // callbacks notify observers the same way.
                    lifecycleOwner.postValue(
                        newState
                    )
                }
            }
    }
}

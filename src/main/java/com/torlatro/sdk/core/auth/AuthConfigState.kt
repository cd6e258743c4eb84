package com.torlatro.sdk.core.auth

/**
 * The SDK's sign-in state as the host app sees it. LoggedIn carries the merchant once its user
 * config is known; signed in without it counts as LoggingIn.
 */
sealed class AuthConfigState {
    object Initializing : AuthConfigState()
    object LoggingIn : AuthConfigState()
    object LoggedOut : AuthConfigState()
    data class LoggedIn(val merchant: MerchantSettings, val fees: FeeConfig?) : AuthConfigState()
}

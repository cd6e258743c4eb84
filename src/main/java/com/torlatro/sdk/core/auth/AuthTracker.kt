package com.torlatro.sdk.core.auth

/** Told when a sign-in or an elevation starts and succeeds (analytics). */
internal interface AuthTracker {
    fun onLoginStarted()
    fun onLoginSucceeded()
    fun onElevateStarted()
    fun onElevateSucceeded()
}

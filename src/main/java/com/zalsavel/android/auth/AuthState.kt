package com.zalsavel.android.auth

/** Where the merchant's sign-in stands; listeners of [TorlatroAuth] get each change. */
enum class AuthState {
    INITIALIZING,
    LOGGED_OUT,
    LOGGING_IN,
    LOGGED_IN,
    LOGGING_OUT
}

package com.torlatro.sdk.core.auth

/** Takes over the SDK's sign-out when the host app signs the merchant out itself; [onDone] runs once it has. */
fun interface LogoutHandler {
    fun logout(onDone: () -> Unit)
}

package com.torlatro.sdk.core.auth

/**
 * The state of the token provider behind a user profile, as a profile that is a
 * [app.terminal.TokenStatusProvider] reports it.
 */
interface TokenProviderStatus

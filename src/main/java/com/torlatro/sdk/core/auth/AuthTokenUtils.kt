/*
 * Decides whether stored credentials are still usable. isExpired compares the access token's
 * expiry with the current time plus a leeway. isValidWithScopes adds a check that the JWT grants
 * every requested scope. checkValidWithScopes routes OAuthTokens credentials to that combined
 * check.
 */
package com.torlatro.sdk.core.auth

import logging.logInfo
import logging.logWarning

internal object AuthTokenUtils {

    fun hasRefreshToken(credentials: Credentials): Boolean {
        val token = credentials.refreshToken
        return !token.isNullOrBlank()
    }

    fun isExpired(
        credentials: Credentials,
        leewayMillis: Long = 60_000L
    ): Boolean {
        // Credentials that are not OAuthTokens, and tokens with a null or blank access token, are
        // always reported as expired.
        val tokens = credentials as? OAuthTokens ?: return true
        if (tokens.accessToken.isNullOrBlank()) return true

        // Point in time the token has to outlive, leeway included
        val now = System.currentTimeMillis() + leewayMillis

        val expEpochSeconds = tokens.jwt?.expires
        if (expEpochSeconds != null) {
            // The JWT expiry is in epoch seconds, so it is scaled to milliseconds before the
            // comparison. For example, expires=1,000 becomes 1,000,000 ms. With the default leeway
            // that counts as expired once the clock reaches 940,000 ms, and equality also counts
            // as expired.
            val isExpired = (expEpochSeconds * 1000L) <= now
            if (isExpired) {
                tokens.logWarning("[Auth] isExpired() token expired [jwtExpiry=${expEpochSeconds}, now=${now}ms]")
            }
            return isExpired
        }

        // No expiry in the JWT: fall back to the time the tokens were received
        val isExpired = tokens.expiresInSeconds * 1000L + tokens.issuedAtMillis <= now
        if (isExpired) {
            tokens.logWarning("[Auth] isExpired() token expired [receivedAtMs=${tokens.issuedAtMillis}, expiresInSeconds=${tokens.expiresInSeconds}]")
        }
        return isExpired
    }

    fun isValidWithScopes(
        tokens: OAuthTokens,
        scopes: Array<String>,
        leewayMillis: Long = 60_000L
    ): Boolean {
        // A token without a JWT or without scopes grants nothing, so any non-empty request fails.
        // An empty request passes, because containsAll of an empty list is true.
        val tokenScopes = tokens.jwt?.scopes ?: emptyList()
        val isScopesValid = tokenScopes.containsAll(
            scopes.toList()
        )
        val result =
            !isExpired(
                tokens,
                leewayMillis
            ) && isScopesValid

        // Logging happens only when scopes were requested, so plain validity checks stay quiet.
        if (scopes.isNotEmpty()) {
            tokens.logInfo(
                "[Auth] isValid=$result: Scopes: ${scopes.joinToString(", ")}"
            )
        }

        return result
    }

    fun checkValidWithScopes(
        credentials: Credentials,
        scopes: Array<String> = emptyArray(),
        leewayMillis: Long = 60_000L
    ): Boolean {
        return when (credentials) {
            is OAuthTokens -> {
                isValidWithScopes(
                    credentials,
                    scopes,
                    leewayMillis
                )
            }
        }
    }

}

/*
 * Gives Ktor's Auth plugin a provider for the Valsalia-v1 scheme. When the plugin asks for
 * headers, it fetches a token and sets it as the only Authorization header. On a challenge, it
 * accepts only this scheme and, if one is configured, the matching realm. Tokens are never
 * refreshed.
 */
package com.valsalia.data.communicator.ktor

import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.plugins.auth.AuthCircuitBreaker
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HeadersBuilder
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.util.logging.KtorSimpleLogger

/**
 * Custom Ktor authentication provider for Valsalia API with "Valsalia-v1" scheme.
 */
class ValsaliaAuthProvider(
    private val tokenProvider: suspend () -> String?,
    private val realm: String?,
    private val sendWithoutRequestCallback: (HttpRequestBuilder) -> Boolean
) : AuthProvider {
    
    companion object {
        /**
         * Uses the Auth plugin's logger name, so these traces appear with Ktor's own auth logs.
         */
        private val logger = KtorSimpleLogger("io.ktor.client.plugins.auth.Auth")
    }
    
    /**
     * If the provider returns no token, nothing is added. Requests carrying AuthCircuitBreaker,
     * which Ktor uses to mark refresh-token requests, are left without the header.
     */
    override suspend fun addRequestHeaders(request: HttpRequestBuilder, auth: HttpAuthHeader?) {
        val token = tokenProvider() ?: return
        if (request.attributes.contains(AuthCircuitBreaker)) {
            return
        }

        request.headers {
            addAuthorizationHeader(token)
        }
    }
    
    /**
     * Returning false tells the plugin no new token is available, so a 401 response goes back to
     * the caller without a retry.
     */
    override suspend fun refreshToken(response: HttpResponse): Boolean = false
    
    override fun isApplicable(auth: HttpAuthHeader): Boolean {
        if (auth.authScheme != "Valsalia-v1") {
            logger.trace("Valsalia-v1 Auth Provider is not applicable for {}", auth)
            return false
        }
        
        // With no configured realm, any Valsalia-v1 challenge matches. Otherwise the challenge
        // must be parameterized and name the same realm.
        val realmMatches = this.realm == null ||
                (auth is HttpAuthHeader.Parameterized && auth.parameter("realm") == realm)
        if (!realmMatches) logger.trace("Valsalia-v1 Auth Provider is not applicable for this realm")
        return realmMatches
    }
    
    /**
     * The callback decides per request whether headers go on the first attempt, before any
     * challenge. installValsaliaAuth defaults it to false.
     */
    override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean = sendWithoutRequestCallback(request)

    /**
     * Reading this old property throws IllegalStateException.
     */
    @Deprecated("Use sendWithoutRequest(request)")
    override val sendWithoutRequest: Boolean
        get() = error("Deprecated")
    
    /**
     * Removing first leaves exactly one Authorization header and replaces any value already on the
     * request.
     */
    private fun HeadersBuilder.addAuthorizationHeader(token: String) {
        val authHeader = "Valsalia-v1 $token"
        if (contains("Authorization")) {
            remove("Authorization")
        }
        append("Authorization", authHeader)
    }
}

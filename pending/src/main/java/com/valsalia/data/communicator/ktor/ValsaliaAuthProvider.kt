package com.valsalia.data.communicator.ktor

import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.plugins.auth.n
import io.ktor.client.statement.HttpResponse
import mo.b
import mo.e_2
import po.a1_2
import qo.a_2

/**
 * Custom Ktor authentication provider for Valsalia API with "Valsalia-v1" scheme.
 */
class ValsaliaAuthProvider(
    private val tokenProvider: suspend () -> String?,
    private val realm: String?,
    private val sendWithoutRequestCallback: (e_2) -> Boolean
) : AuthProvider {
    
    companion object {
        private val logger = ap.a_2.a("io.ktor.client.plugins.auth.Auth")
    }
    
    override suspend fun addRequestHeaders(request: e_2, auth: a_2?) {
        // Without a token, the request goes out with no Authorization header.
        val token = tokenProvider() ?: return
        if (request.d().d(n())) {
            return
        }

        request.b { 
            addAuthorizationHeader(token)
        }
    }
    
    /**
     * Always false, so a rejected token is never refreshed and the auth plugin does not retry the
     * request.
     */
    override suspend fun refreshToken(response: HttpResponse): Boolean = false
    
    override fun isApplicable(auth: a_2): Boolean {
        if (auth.a() != "Valsalia-v1") {
            logger.trace("Valsalia-v1 Auth Provider is not applicable for {}", auth)
            return false
        }
        
        // With no configured realm, any Valsalia-v1 challenge matches. Otherwise the challenge
        // must be parameterized and name the same realm.
        val realmMatches = this.realm == null ||
                (auth is a_2.b_2 && auth.e("realm") == realm)
        if (!realmMatches) logger.trace("Valsalia-v1 Auth Provider is not applicable for this realm")
        return realmMatches
    }
    
    override fun sendWithoutRequest(request: e_2): Boolean = sendWithoutRequestCallback(request)
    
    private fun a1_2.addAuthorizationHeader(token: String) {
        val authHeader = "Valsalia-v1 $token"
        // Any existing value is removed first so only this token remains.
        if (contains("Authorization")) {
            l("Authorization")
        }
        e("Authorization", authHeader)
    }
}

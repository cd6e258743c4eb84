package com.torlatro.sdk.core.auth

import auth.ServiceUrlRepository

/**
 * What the SDK's network clients need from the sign-in: the merchant's current access token and,
 * with it, the base URL of a backend service.
 */
interface AccessTokenSource {

    suspend fun accessToken(): String?

    /** The base URL of [service] (upper-case service name), looked up with the current token. */
    suspend fun serviceUrl(service: String): String

    companion object {
        fun create(serviceUrls: ServiceUrlRepository, token: suspend () -> String?): AccessTokenSource =
            object : AccessTokenSource {
                override suspend fun accessToken(): String? = token()

                override suspend fun serviceUrl(service: String): String =
                    serviceUrls.loadServiceUrl(accessToken(), service) as String
            }
    }
}

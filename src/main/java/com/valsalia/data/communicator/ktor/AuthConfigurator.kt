package com.valsalia.data.communicator.ktor

import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.request.HttpRequestBuilder

/**
 * Installs Valsalia-v1 authentication to the Ktor auth configuration.
 * @param tokenProvider Suspend function that provides the access token
 * @param realm Optional realm for authentication
 * @param sendWithoutRequestCallback Callback used by the provider's sendWithoutRequest
 */
fun AuthConfig.installValsaliaAuth(
    tokenProvider: suspend () -> String?,
    realm: String? = null,
    sendWithoutRequestCallback: (HttpRequestBuilder) -> Boolean = { false }
) {
    // Appended to the provider list, so providers added earlier keep their place. With the default
    // callback, credentials are never sent before a server challenge.
    providers.add(
        ValsaliaAuthProvider(
            tokenProvider = tokenProvider,
            realm = realm,
            sendWithoutRequestCallback = sendWithoutRequestCallback
        )
    )
}

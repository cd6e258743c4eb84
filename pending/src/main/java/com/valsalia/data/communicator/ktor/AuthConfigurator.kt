package com.valsalia.data.communicator.ktor

import io.ktor.client.plugins.auth.AuthConfig
import mo.e_2

/**
 * Installs Valsalia-v1 authentication to the Ktor auth configuration.
 * @param tokenProvider Suspend function that provides the access token
 * @param realm Optional realm for authentication
 * @param sendWithoutRequestCallback Callback used by the provider's sendWithoutRequest
 */
fun AuthConfig.installValsaliaAuth(
    tokenProvider: suspend () -> String?,
    realm: String? = null,
    sendWithoutRequestCallback: (e_2) -> Boolean = { false }
) {
    // Appended to the provider list, so providers added earlier keep their place. With the default
    // callback, credentials are never sent before a server challenge.
    a().add(
        ValsaliaAuthProvider(
            tokenProvider = tokenProvider,
            realm = realm,
            sendWithoutRequestCallback = sendWithoutRequestCallback
        )
    )
}

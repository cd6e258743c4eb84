package com.torlatro.sdk.core.auth

import com.zalsavel.android.auth.BackendEnvironment
import com.zalsavel.android.auth.model.ServiceUrls

/** Which backend the SDK is set up to talk to (SdkConfig's device profile). */
interface BarcodeSource

/** The live backend. */
object ProductionSource : BarcodeSource

/** The test backend. */
object StagingSource : BarcodeSource

/**
 * Builds the SDK's backend environment: the client id the app registered, the fallback service
 * URLs of that backend (FragmentInjector's maps) and the service lookup under its authenticated
 * API. In dev mode every backend is the sandbox.
 */
object PaymentResponse {

    fun forProduction(devMode: Boolean, clientId: String): BackendEnvironment =
        environment(clientId, if (devMode) sandboxUrls() else FragmentInjector.productionUrls().typed())

    fun forStaging(devMode: Boolean, clientId: String): BackendEnvironment =
        environment(clientId, if (devMode) sandboxUrls() else FragmentInjector.testUrls().typed())

    fun forDefault(devMode: Boolean, clientId: String): BackendEnvironment = forProduction(devMode, clientId)

    private fun sandboxUrls(): Map<String, ServiceUrls> =
        FragmentInjector.sandboxWebUrls().typed() + FragmentInjector.sandboxApiUrls().typed()

    @Suppress("UNCHECKED_CAST")
    private fun Map<*, *>.typed(): Map<String, ServiceUrls> = this as Map<String, ServiceUrls>

    private fun environment(clientId: String, urls: Map<String, ServiceUrls>): BackendEnvironment =
        object : BackendEnvironment {
            override val fallbackUrls: Map<String, ServiceUrls> = urls
            override val clientId: String = clientId
            override val serviceLookupUrl: String =
                (urls["API_AUTHENTICATED"] ?: urls.getValue("API")).current.toString().trimEnd('/') + "/service-urls"
        }
}

package com.torlatro.sdk.core.auth

import app.di.core.EndpointConfig
import com.zalsavel.android.auth.BackendEnvironment
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.net.HttpUrl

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

    /**
     * With the app pointed at another backend (EndpointConfig's setting, e.g. the stand-in on this machine) every
     * service of the SDK, its service lookup among them, is there, under EndpointConfig.readerServicesUrl().
     */
    private fun environment(clientId: String, builtIn: Map<String, ServiceUrls>): BackendEnvironment {
        val base = EndpointConfig.readerServicesUrl()
        val urls = if (base == null) builtIn else builtIn.mapValues { ServiceUrls.create(listOf(HttpUrl.parse(base))) }
        return object : BackendEnvironment {
            override val fallbackUrls: Map<String, ServiceUrls> = urls
            override val clientId: String = clientId
            override val serviceLookupUrl: String =
                (urls["API_AUTHENTICATED"] ?: urls.getValue("API")).current.toString().trimEnd('/') + "/service-urls"
        }
    }
}

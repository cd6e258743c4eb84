/*
 * Resolves the base URL for a named service, preferring URLs from a remote lookup and falling back
 * to per-service URLs configured in the backend environment. loadServiceUrl fetches the lookup
 * result and then picks the first listed URL whose server address has not been marked unhealthy;
 * loadAccount is the call that adds an address to that unhealthy set. Both calls run under one
 * mutex, so reads and writes of the shared unhealthy set never overlap. If every candidate is
 * unhealthy, the set entries for that list are cleared and the first URL is returned again.
 */
package com.torlatro.sdk.core.auth.merchant.account

import com.zalsavel.android.auth.BackendEnvironment
import com.torlatro.sdk.io.network.http.HttpResult
import auth.ServiceUrlRepository
import java.util.Locale
import logging.Log2
import logging.LogTagProvider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import servicelookup.AccountHttpWrapper
import servicelookup.ServerAddress

class ServiceUrlRepositoryImpl(
    private val backendEnvironment: BackendEnvironment,
    private val serviceUrlClient: AccountHttpWrapper,
    private val forceRefresh: Boolean,
) : ServiceUrlRepository, LogTagProvider {

    override val logTag = "ServiceUrlRepository"

    /**
     * Guards the whole fetch and select path as well as marking, because unhealthyUrls is a plain
     * mutable set that findHealthyUrl also changes.
     */
    private val fetchMutex = Mutex()
    /**
     * Compared by ServerAddress rather than by raw string, so two URL strings that parse to the
     * same address share one health state.
     */
    private val unhealthyUrls = mutableSetOf<ServerAddress>()

    private fun fallbackUrl(serviceName: String): String {
        val fallbackServiceUrls = backendEnvironment.fallbackUrls
        // getValue throws NoSuchElementException when the environment has no fallback entry for
        // this uppercased service name.
        return fallbackServiceUrls.getValue(serviceName).current.url()
    }

    /**
     * Expects a non-empty list, which loadServiceUrl ensures with takeIf; for example, with [a, b]
     * and a unhealthy it returns b, and with both unhealthy it clears both and returns a on the
     * second pass.
     */
    private fun List<String>.findHealthyUrl(): String {
        while (true) {
            val triedUrls = mutableSetOf<ServerAddress>()
            forEach {
                val serverAddress = serviceUrlClient.toServerAddress(it)
                Log2.d(this@ServiceUrlRepositoryImpl, "Service url $it parsed as $serverAddress")
                if (serverAddress !in unhealthyUrls) {
                    Log2.d(this@ServiceUrlRepositoryImpl, "Found healthy service $it")
                    return it
                } else {
                    Log2.d(this@ServiceUrlRepositoryImpl, "Service url is $it is unhealthy. Trying next one..")
                    triedUrls += serverAddress
                }
            }

            // Every url in the list is unhealthy: forget them and start over from the first one
            Log2.w(this@ServiceUrlRepositoryImpl, "All urls are invalidated: $this. Returning to first in the list to try again")
            // Removes only this list's addresses, so unhealthy marks for other services' URLs
            // survive the retry.
            unhealthyUrls -= triedUrls
        }
    }

    override suspend fun loadServiceUrl(bearerToken: String?, serviceName: String): String {
        fetchMutex.withLock {
            // Locale.ROOT keeps the key matching the uppercase map keys on devices whose locale
            // changes case rules.
            val uppercaseServiceName = serviceName.uppercase(Locale.ROOT)
            // Logs only whether a token is present, never its value.
            Log2.d(this, "Fetching service url for $serviceName with token: ${bearerToken != null}")
            return when (val result = serviceUrlClient.fetchServiceUrls(bearerToken, backendEnvironment.serviceLookupUrl, forceRefresh)) {
                is HttpResult.Success -> {
                    // A missing key and an empty list both fall through to the fallback URL.
                    result.urls()[uppercaseServiceName]?.takeIf { it.isNotEmpty() }?.findHealthyUrl()
                        ?: let {
                            Log2.w(this, "Remote does not have service $serviceName. Returning fallback")
                            fallbackUrl(uppercaseServiceName)
                        }
                }

                else -> {
                    Log2.w(this, "Cannot fetch service urls $result. Returning fallback url")
                    fallbackUrl(uppercaseServiceName)
                }
            }
        }
    }

    override suspend fun loadAccount(unhealthyUrl: String) {
        fetchMutex.withLock {
            unhealthyUrls += serviceUrlClient.toServerAddress(unhealthyUrl)
        }
    }
}

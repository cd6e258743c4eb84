/*
 * Resolves a service's base URL by fetching a token from tokenSupplier and passing it to the
 * repository, blocking the calling thread with runBlocking. A lookup failure is returned as
 * Result.failure. A success is returned as a single-entry ServiceUrls whose current URL can be
 * replaced: invalidation passes the invalidated URL to loadAccount, then fetches a fresh token and
 * service URL. A failed refetch leaves the previous URL in place.
 */
package com.torlatro.sdk.core.auth

import auth.ServiceUrlRepository
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.net.HttpUrl
import kotlinx.coroutines.runBlocking
import sdkapi.ServiceUrlProvider

class ServiceProviderImpl(
    private val urlRepository: ServiceUrlRepository,
    private val tokenSupplier: suspend () -> String
) : ServiceUrlProvider {
    override fun getServiceUrls(service: String): Result<ServiceUrls> = runBlocking {
        val serviceBaseUrl = try {
            val token = tokenSupplier()
            urlRepository.loadServiceUrl(token, service) as String
        } catch (e: Exception) {
            e.printStackTrace()
            return@runBlocking Result.failure(e)
        }

        Result.success(object : ServiceUrls {
            // Volatile so that when invalidateUrl replaces the URL on one thread, readers of
            // current on other threads see the new value.
            @Volatile
            override var current: HttpUrl = HttpUrl.parse(serviceBaseUrl)
            override val size: Int
                get() = 1

            // Reads current only after invalidateUrl has returned. The result is the refreshed
            // URL, or the unchanged one if the refetch failed.
            override fun invalidateAndGetNextUrl(invalidated: HttpUrl) =
                invalidateUrl(invalidated).let { current }

            override fun invalidateUrl(invalidated: HttpUrl) {
                runBlocking {
                    // Failures while loading the account are not caught here
                    urlRepository.loadAccount(invalidated.toUrlString())
                    try {
                        val token = tokenSupplier()
                        val serviceBaseUrl = urlRepository.loadServiceUrl(token, service) as String
                        current = HttpUrl.parse(serviceBaseUrl)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }
}

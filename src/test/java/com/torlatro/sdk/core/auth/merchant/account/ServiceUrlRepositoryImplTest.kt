package com.torlatro.sdk.core.auth.merchant.account

import com.torlatro.sdk.io.network.http.HttpResult
import com.zalsavel.android.auth.BackendEnvironment
import com.zalsavel.android.auth.model.ServiceUrls
import com.zalsavel.android.net.HttpUrl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import servicelookup.AccountHttpWrapper
import servicelookup.ServerAddress
import java.net.URI

/** Service URL lookup: unhealthy servers are skipped, all-unhealthy starts over, unknown services fall back. */
class ServiceUrlRepositoryImplTest {

    private val environment = object : BackendEnvironment {
        override val fallbackUrls = mapOf("GIFTCARD_SERVICE" to ServiceUrls.create(listOf(HttpUrl.parse("https://fallback.test/gift"))))
        override val clientId = "client"
        override val serviceLookupUrl = "https://lookup.test/services"
    }

    private val lookup = object : AccountHttpWrapper {
        override suspend fun fetchServiceUrls(accessToken: String?, url: String, bustCache: Boolean): HttpResult =
            object : HttpResult.Success {
                override fun urls() = mapOf("CARD_PAYMENT" to listOf("https://a.test/pay", "https://b.test:8443/pay"))
            }

        override fun toServerAddress(address: String) =
            URI(address).let { ServerAddress(it.scheme, it.host, it.port) }
    }

    @Test
    fun unhealthyServersAreSkippedUntilAllAreThenTheFirstIsTriedAgain() = runBlocking {
        val repository = ServiceUrlRepositoryImpl(environment, lookup, false)

        assertEquals("https://a.test/pay", repository.loadServiceUrl("token", "card_payment"))
        repository.loadAccount("https://a.test/other")
        assertEquals("https://b.test:8443/pay", repository.loadServiceUrl("token", "card_payment"))
        repository.loadAccount("https://b.test:8443/")
        assertEquals("https://a.test/pay", repository.loadServiceUrl("token", "card_payment"))
        assertEquals("https://fallback.test/gift", repository.loadServiceUrl("token", "giftcard_service"))
    }
}

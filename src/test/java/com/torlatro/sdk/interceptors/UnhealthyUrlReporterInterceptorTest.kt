package com.torlatro.sdk.interceptors

import com.torlatro.sdk.core.auth.merchant.account.ServiceUrlRepositoryImpl
import com.torlatro.sdk.io.network.http.HttpResult
import com.zalsavel.android.auth.BackendEnvironment
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import servicelookup.AccountHttpWrapper
import servicelookup.ServerAddress
import java.io.IOException
import java.net.ServerSocket
import java.net.URI

/** A server that cannot be reached is reported, and the next lookup of its service moves on to the next URL. */
class UnhealthyUrlReporterInterceptorTest {

    @Test
    fun unreachableServerIsReportedAndTheLookupMovesOn() {
        val closedPort = ServerSocket(0).use { it.localPort }
        val down = "http://localhost:$closedPort/pay"
        val repository = ServiceUrlRepositoryImpl(object : BackendEnvironment {
            override val fallbackUrls = emptyMap<String, com.zalsavel.android.auth.model.ServiceUrls>()
            override val clientId = "client"
            override val serviceLookupUrl = "http://lookup.invalid/"
        }, object : AccountHttpWrapper {
            override suspend fun fetchServiceUrls(accessToken: String?, url: String, bustCache: Boolean): HttpResult =
                object : HttpResult.Success {
                    override fun urls() = mapOf("CARD_PAYMENT" to listOf(down, "https://backup.test/pay"))
                }

            override fun toServerAddress(address: String) = URI(address).let { ServerAddress(it.scheme, it.host, it.port) }
        }, false)
        val client = OkHttpClient.Builder().addInterceptor(UnhealthyUrlReporterInterceptor(repository)).build()

        val url = runBlocking { repository.loadServiceUrl("token", "CARD_PAYMENT") }
        assertEquals(down, url)
        try {
            client.newCall(Request.Builder().url(url).build()).execute()
            fail("the closed port answered")
        } catch (expected: IOException) {
        }
        assertEquals("https://backup.test/pay", runBlocking { repository.loadServiceUrl("token", "CARD_PAYMENT") })
    }
}

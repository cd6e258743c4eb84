package com.torlatro.sdk.commons.network

import com.sun.net.httpserver.HttpServer
import com.zalsavel.android.net.HttpClient2
import network.KeyResolver
import okhttp3.CookieJar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The SDK's network client against a local payment backend: paths resolved to service URLs, 5xx drops the address. */
class NetworkClientImplTest {

    private val seen = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/card") { ex ->
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            seen += "${ex.requestMethod} ${ex.requestURI.rawQuery} ${ex.requestHeaders.getFirst("X-Session")} $body"
            val down = ex.requestURI.path.endsWith("/down")
            val answer = (if (down) "busy" else "{\"ok\":true}").toByteArray()
            ex.sendResponseHeaders(if (down) 503 else 200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private var invalidations = 0
    private val serviceUrls = object : KeyResolver {
        override fun invalidate() { invalidations++ }
        override fun resolve(key: String) = "http://127.0.0.1:${server.address.port}/card/$key"
    }
    private val client = NetworkClientImpl(serviceUrls, HttpClient2.createBuilder().build(), CookieJar.NO_COOKIES, "sdk-test")

    private fun await(call: (NetworkClient.Callback2) -> Unit): NetworkClient.NetworkResponse {
        val latch = CountDownLatch(1)
        var result: NetworkClient.NetworkResponse? = null
        call(object : NetworkClient.Callback2 {
            override fun onResponse(response: NetworkClient.NetworkResponse) { result = response; latch.countDown() }
            override fun onFailure(e: IOException) { latch.countDown() }
        })
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun postSendsTheJsonAndHeadersToTheResolvedServiceUrl() {
        val response = await { client.post("payment", "{\"amount\":1250}", it, mapOf("X-Session" to "s1")) }

        assertTrue(response.isSuccessful)
        assertEquals("{\"ok\":true}", response.body())
        assertEquals("POST null s1 {\"amount\":1250}", seen.single())
        assertEquals(0, invalidations)
    }

    @Test
    fun aServerErrorDropsTheResolvedAddressBeforeTheCallerSeesIt() {
        val response = await { client.get("down", linkedMapOf("serial" to "R1", "model" to "v3"), it) }

        assertFalse(response.isSuccessful)
        assertEquals(503, response.code)
        assertEquals(1, invalidations)
        assertEquals("GET serial=R1&model=v3 null ", seen.single())
    }
}

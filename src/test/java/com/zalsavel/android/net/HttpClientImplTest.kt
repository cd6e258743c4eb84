package com.zalsavel.android.net

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress

/** The SDK's HTTP client against a local server: interceptors, a 401 answered by the authenticator, cookies. */
class HttpClientImplTest {

    private val seen = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/pay") { ex ->
            val auth = ex.requestHeaders.getFirst("Authorization")
            seen += "${ex.requestMethod} $auth ${ex.requestHeaders.getFirst("X-Trace")} ${ex.requestHeaders.getFirst("Cookie")}"
            val ok = auth == "Bearer fresh"
            if (!ok) ex.responseHeaders.add("Set-Cookie", "session=abc; Path=/")
            val body = (if (ok) "{\"id\":\"p1\"}" else "denied").toByteArray()
            ex.sendResponseHeaders(if (ok) 200 else 401, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val payUrl = HttpUrl.parse("http://127.0.0.1:${server.address.port}/pay")

    @After
    fun stop() = server.stop(0)

    private val stored = mutableMapOf<String, List<ExpiringCookie>>()
    private val storage = object : CookieStorage {
        override fun put(key: String, cookies: List<ExpiringCookie>) { stored[key] = cookies }
        override fun get(key: String) = stored[key].orEmpty()
    }

    @Test
    fun unauthorisedRequestIsSentAgainWithTheAuthenticatorsCredentials() {
        val client = HttpClient2.createBuilder()
            .addInterceptor { chain -> chain.proceed(chain.request.newBuilder().header("X-Trace", "t1").build()) }
            .authenticator { response -> response.request.newBuilder().header("Authorization", "Bearer fresh").build() }
            .withCookiesStorage(storage)
            .build()

        val response = client.executeRequest(buildRequest {
            url(payUrl)
            method(HttpMethod.POST)
            header("Authorization", "Bearer old")
            body(RequestBody2.create(ByteArray(2).inputStream(), MediaType2.JSON, 2))
        })

        assertEquals(200, response.code)
        assertEquals("{\"id\":\"p1\"}", response.body)
        assertEquals(401, response.priorResponse?.code)
        assertEquals("POST Bearer old t1 null", seen[0])
        assertTrue(seen[1], seen[1].startsWith("POST Bearer fresh t1 ") && Regex("session=\"?abc").containsMatchIn(seen[1]))
        assertEquals("abc", stored.values.single().single().value)
    }

    @Test
    fun withoutAnAuthenticatorTheUnauthorisedResponseIsReturned() {
        val response = HttpClient2.createBuilder().build().executeRequest(buildRequest { url(payUrl) })
        assertEquals(401, response.code)
        assertEquals("denied", response.body)
        assertNull(response.priorResponse)
    }
}

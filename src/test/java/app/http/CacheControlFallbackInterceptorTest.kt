package app.http

import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetSocketAddress

/** Service lookups are cached for an hour when the server names no caching of its own. */
class CacheControlFallbackInterceptorTest {

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/plain") { it.sendResponseHeaders(200, 2); it.responseBody.use { b -> b.write("{}".toByteArray()) } }
        createContext("/own") {
            it.responseHeaders.add("Cache-Control", "no-store")
            it.sendResponseHeaders(200, 2); it.responseBody.use { b -> b.write("{}".toByteArray()) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun cacheControlOf(path: String): String? =
        OkHttpClient.Builder().addNetworkInterceptor(CacheControlFallbackInterceptor()).build()
            .newCall(Request.Builder().url("http://localhost:${server.address.port}$path").build())
            .execute().use { it.header("Cache-Control") }

    @Test
    fun anHourIsAddedOnlyWhereTheServerSaidNothing() {
        assertEquals("max-age=3600", cacheControlOf("/plain"))
        assertEquals("no-store", cacheControlOf("/own"))
    }
}

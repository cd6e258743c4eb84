package app.net.http

import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import com.torlatro.sdk.commons.Encryptor
import com.torlatro.sdk.core.auth.AuthModuleImpl
import httpauth.AuthInterceptorSource
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdkapi.TokenAuthMode
import storage.KeyValueStorage
import java.net.InetSocketAddress

/**
 * Host-supplied tokens (the SDK's token module): requests carry the stored token; a 401 renews it
 * once and sends the request again, a second 401 is given up.
 */
@RunWith(RobolectricTestRunner::class)
class AuthInterceptorTest {

    private val seen = mutableListOf<String?>()
    private var accepted = "Bearer t2"
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/pay") { ex ->
            val auth = ex.requestHeaders.getFirst("Authorization")
            seen += auth
            ex.sendResponseHeaders(if (auth == accepted) 200 else 401, -1)
            ex.close()
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private object PlainEncryptor : Encryptor {
        override fun decrypt(stringToDecrypt: String) = stringToDecrypt
        override fun encrypt(stringToEncrypt: String) = stringToEncrypt
    }

    @Test
    fun rejectedTokenIsRenewedOnceThenGivenUp() {
        var issued = 0
        val module = AuthModuleImpl(
            RuntimeEnvironment.getApplication(), "client", TokenAuthMode { _, _ -> "t${++issued}" }, emptyMap(),
            KeyValueStorage.create(RuntimeEnvironment.getApplication(), PlainEncryptor)
        )
        val interceptor = AuthInterceptor.FACTORY.create(AuthInterceptorSource.Module(null, module))
        val client = OkHttpClient.Builder().authenticator(interceptor).addInterceptor(interceptor).build()
        fun call() = client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/pay").build()).execute().use { it.code }

        assertEquals(200, call())
        assertEquals(listOf("Bearer t1", "Bearer t2"), seen)

        accepted = "none"
        seen.clear()
        assertEquals(401, call())
        assertEquals(listOf("Bearer t2", "Bearer t3"), seen)
    }
}

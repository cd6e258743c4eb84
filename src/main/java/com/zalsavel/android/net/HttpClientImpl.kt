package com.zalsavel.android.net

import com.zalsavel.android.serialization.JsonDeserializer
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.security.KeyStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.reflect.KClass

/**
 * The SDK's HTTP client over HttpURLConnection. Requests pass the interceptors in the order they
 * were added, then go to the network; cookies are kept in the given CookieStorage; a 401 is handed
 * to the authenticator once, and its request, if any, is sent instead.
 */
internal class HttpClientImpl private constructor(
    override val connectTimeout: Long,
    override val readTimeout: Long,
    override val interceptors: List<Interceptor>,
    override val cookiesStorage: CookieStorage,
    private val authenticator: Authenticator?,
    override val sslSocketFactory: SSLSocketFactory,
    override val trustManager: X509TrustManager,
) : HttpClient2 {

    private val cookieStore = InMemoryCookieStore(cookiesStorage)
    private val cookies = CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL)

    override fun executeRequest(requestBuilder: Request): Response2 =
        RealInterceptorChain(interceptors + Interceptor { send(it.request) }, 0, requestBuilder).proceed(requestBuilder)

    override fun <T : Any> executeRequest(request: Request, typeRef: KClass<T>): Response2 =
        typed(executeRequest(request)) { JsonDeserializer.create().deserialize(it, typeRef) }

    override fun <T : Any> executeRequest(request: Request, typeRef: JsonDeserializer.TypeWrapper<T>): Response2 =
        typed(executeRequest(request)) { JsonDeserializer.create().deserialize(it, typeRef) }

    override fun executeRequestAsync(request: () -> Request, onSuccess: (Response2) -> Unit, onError: (Throwable) -> Unit) {
        executor.execute {
            val response = try {
                executeRequest(request())
            } catch (e: Throwable) {
                onError(e)
                return@execute
            }
            onSuccess(response)
        }
    }

    override fun executeRequestAsync(request: Request, onSuccess: (Response2) -> Unit, onError: (Throwable) -> Unit) =
        executeRequestAsync({ request }, onSuccess, onError)

    override fun newBuilder(): HttpClient2.Builder = Builder().also {
        it.setConnectTimeout(connectTimeout)
        it.setReadTimeout(readTimeout)
        it.interceptors.addAll(interceptors)
        it.setCookiesStorage(cookiesStorage)
        authenticator?.let(it::setAuthenticator)
        it.setSslSocketFactory(sslSocketFactory)
        it.setTrustManager(trustManager)
    }

    // Only successful bodies are read as T; an error body stays text.
    private fun typed(response: Response2, parse: (String) -> Any): Response2 {
        val text = response.body as? String
        if (!response.isSuccessful || text == null) return response
        return Response2(response.code, parse(text), response.message, response.headers, response.request, response.priorResponse)
    }

    private fun send(original: Request): Response2 {
        // The body is read once into memory, so a request sent again after a 401 still has it.
        val request = original.body?.let { Request(original.url, original.method, original.headers, BytesBody(it)) } ?: original
        val response = open(request)
        if (response.code != HttpURLConnection.HTTP_UNAUTHORIZED) return response
        val retry = authenticator?.authenticate(response) ?: return response
        val second = open(retry)
        return Response2(second.code, second.body, second.message, second.headers, second.request, response)
    }

    @Throws(IOException::class)
    private fun open(request: Request): Response2 {
        val uri = URI(request.url.url())
        val connection = URL(request.url.url()).openConnection() as HttpURLConnection
        try {
            if (connection is HttpsURLConnection) connection.sslSocketFactory = sslSocketFactory
            connection.connectTimeout = connectTimeout.toInt()
            connection.readTimeout = readTimeout.toInt()
            connection.instanceFollowRedirects = true
            connection.requestMethod = request.method.name
            request.headers.forEach { (name, values) -> values.forEach { connection.addRequestProperty(name, it) } }
            cookies.get(uri, emptyMap()).forEach { (name, values) -> if (values.isNotEmpty()) connection.setRequestProperty(name, values.joinToString("; ")) }
            request.body?.let { body ->
                connection.doOutput = true
                if (body.contentLength >= 0) connection.setFixedLengthStreamingMode(body.contentLength)
                connection.outputStream.use { out -> body.inputStream.use { it.copyTo(out) } }
            }
            val code = connection.responseCode
            val headers = Headers()
            connection.headerFields.forEach { (name, values) -> if (name != null) headers[name] = values.toMutableList() }
            cookies.put(uri, connection.headerFields)
            cookieStore.flushToStorage()
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val body = stream?.use { it.readBytes().toString(Charsets.UTF_8) }
            return Response2(code, body, connection.responseMessage, headers, request)
        } finally {
            connection.disconnect()
        }
    }

    class Builder : HttpClient2.Builder {
        private var connectTimeout: Long = DEFAULT_TIMEOUT
        private var readTimeout: Long = DEFAULT_TIMEOUT
        private var cookiesStorage: CookieStorage = NoCookies
        private var authenticator: Authenticator? = null
        private var sslSocketFactory: SSLSocketFactory? = null
        private var trustManager: X509TrustManager? = null

        override val interceptors: MutableList<Interceptor> = mutableListOf()

        override fun setCookiesStorage(cookiesStorage: CookieStorage) {
            this.cookiesStorage = cookiesStorage
        }

        override fun setConnectTimeout(connectTimeout: Long?) {
            this.connectTimeout = connectTimeout ?: DEFAULT_TIMEOUT
        }

        override fun setReadTimeout(readTimeout: Long?) {
            this.readTimeout = readTimeout ?: DEFAULT_TIMEOUT
        }

        override fun setAuthenticator(value: Authenticator) {
            authenticator = value
        }

        override fun setSslSocketFactory(value: SSLSocketFactory) {
            sslSocketFactory = value
        }

        override fun setTrustManager(value: X509TrustManager) {
            trustManager = value
        }

        override fun build(): HttpClient2 {
            val trust = trustManager ?: TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()
            val socketFactory = sslSocketFactory ?: SSLContext.getInstance("TLS")
                .apply { init(null, arrayOf(trust), null) }.socketFactory
            return HttpClientImpl(connectTimeout, readTimeout, interceptors.toList(), cookiesStorage, authenticator, socketFactory, trust)
        }
    }

    private class BytesBody(body: RequestBody2) : RequestBody2 {
        private val bytes = body.inputStream.use { it.readBytes() }
        override val contentType = body.contentType
        override val contentLength = bytes.size.toLong()
        override val inputStream get() = bytes.inputStream()
    }

    private object NoCookies : CookieStorage {
        override fun put(key: String, cookies: List<ExpiringCookie>) = Unit
        override fun get(key: String): List<ExpiringCookie> = emptyList()
    }

    private companion object {
        const val DEFAULT_TIMEOUT = 30_000L
        val executor: ExecutorService = Executors.newCachedThreadPool()
    }
}

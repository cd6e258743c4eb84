/*
 * Declares the HTTP client contract: timeouts, interceptors, cookie storage and TLS settings, plus
 * blocking and callback-based ways to run a Request and get a Response2. Its Builder pairs each
 * setter with a fluent wrapper that calls it and returns the builder, so calls can be chained.
 * createBuilder on the companion is the entry point, and newBuilder begins a builder from an
 * existing client. The blocking executeRequest overloads can throw IOException, while the async
 * variants report failure through onError instead.
 */
package com.zalsavel.android.net

import com.zalsavel.android.serialization.JsonDeserializer
import java.io.IOException
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlin.reflect.KClass

public interface HttpClient2 {

    public interface Builder {
        public fun setCookiesStorage(cookiesStorage: CookieStorage)

        public fun build(): HttpClient2

        /**
         * Appends to the builder's own interceptors list, so interceptors are kept in the order
         * they are added.
         */
        public fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }

        public fun setConnectTimeout(connectTimeout: Long?)

        public fun setReadTimeout(readTimeout: Long?)

        public fun authenticator(authenticator: Authenticator): Builder {
            setAuthenticator(authenticator)
            return this
        }

        public fun readTimeout(value: Long): Builder {
            setReadTimeout(value)
            return this
        }

        public fun connectionTimeout(value: Long): Builder {
            setConnectTimeout(value)
            return this
        }

        public fun withCookiesStorage(storage: CookieStorage): Builder {
            setCookiesStorage(storage)
            return this
        }

        /**
         * The factory and trust manager are only set together, through the two setters called in
         * this order.
         */
        public fun withSslSocketFactory(sslSocketFactory: SSLSocketFactory, trustManager: X509TrustManager): Builder {
            setSslSocketFactory(sslSocketFactory)
            setTrustManager(trustManager)
            return this
        }

        public fun setAuthenticator(value: Authenticator)

        public fun setSslSocketFactory(value: SSLSocketFactory)

        public fun setTrustManager(value: X509TrustManager)

        public val interceptors: MutableList<Interceptor>
    }

    public val connectTimeout: Long
    public val readTimeout: Long
    public val interceptors: List<Interceptor>
    public val cookiesStorage: CookieStorage

    @Throws(IOException::class)
    public fun executeRequest(requestBuilder: Request): Response2

    /**
     * The KClass or TypeWrapper tells the client what type to deserialize the response body into;
     * both overloads still return a Response2.
     */
    @Throws(IOException::class)
    public fun <T : Any> executeRequest(request: Request, typeRef: KClass<T>): Response2

    @Throws(IOException::class)
    public fun <T : Any> executeRequest(request: Request, typeRef: JsonDeserializer.TypeWrapper<T>): Response2

    /**
     * This overload takes a function that produces the Request rather than a finished Request.
     */
    public fun executeRequestAsync(
        request: () -> Request,
        onSuccess: (Response2) -> Unit,
        onError: (Throwable) -> Unit
    )

    public fun executeRequestAsync(
        request: Request,
        onSuccess: (Response2) -> Unit,
        onError: (Throwable) -> Unit
    )

    public val sslSocketFactory: SSLSocketFactory
    public val trustManager: X509TrustManager

    public fun newBuilder(): Builder

    public companion object {
        public fun createBuilder(): Builder {
            return HttpClientImpl.Builder()
        }
    }
}

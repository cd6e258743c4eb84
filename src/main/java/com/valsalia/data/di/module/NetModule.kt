/*
 * Supplies the networking objects: OkHttp clients with different timeout, retry and concurrency
 * settings, cookie jars, an error handler, a Ktor client and engine, and the HTTP and WebSocket
 * communicators built on them. Most functions build a new object on every call, and the rest pass
 * an argument through as an interface type. Whether communicators share a client or a cookie jar
 * therefore depends on what the caller passes in. The communicators get a URL source rather than a
 * fixed string, so the URL is read from the Provider each time they ask for it.
 */
package com.valsalia.data.di.module

import com.fullstory.FS
import com.google.gson.Gson
import com.valsalia.data.communicator.InMemoryCookieJar
import com.valsalia.data.communicator.RequestEnricher
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.ServerCommunicator2
import com.valsalia.data.communicator.LogoutResultHandler
import com.valsalia.data.communicator.ServerResponseRegistry
import com.valsalia.data.communicator.WebSocketCommunicator
import com.valsalia.data.communicator.ktor.KtorClientCreator
import com.valsalia.data.remote.server.AuthServerRemote
import com.valsalia.domain.service.ISystemServices
import remote.AuthRemote
import concurrent.TaskExecutor
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import errors.DefaultErrorHandler
import errors.ErrorHandler
import okhttp3.ConnectionPool
import okhttp3.CookieJar
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * engineFactory runs on every provideHttpClientEngine call, so by default each call yields a new
 * OkHttp engine. A different factory can be passed to the constructor.
 */
class NetModule(
    private val engineFactory: () -> HttpClientEngine = { OkHttp.create() }
) {
    companion object {
        /**
         * Both URL helpers read the provider on each call and return its value unchanged.
         */
        private fun getServerUrl(context: Provider<String>): String = context.get()
        private fun getWebSocketUrl(context: Provider<String>): String = context.get()
        /**
         * Appends "/receipts" to the provider's value, so a base of "api" gives "api/receipts". A
         * base ending in a slash yields a double slash.
         */
        private fun getReceiptsUrl(context: Provider<String>): String = "${context.get()}/receipts"
    }

    fun provideAuthServer(remote: AuthServerRemote): AuthRemote {
        return remote
    }

    fun provideHttpClientEngine(): HttpClientEngine {
        return engineFactory.invoke()
    }

    // Every builder starts from defaults, so each client gets its own connection pool and
    // dispatcher. FullStory interceptors are added first, then a 10-second connect timeout and a
    // 30-second read timeout.
    fun provideHttpClient(
        cookieJar: CookieJar,
    ): OkHttpClient {
        return OkHttpClient.Builder().apply {
            FS.okhttp_addInterceptors(this)
        }
            .cookieJar(cookieJar)
            .retryOnConnectionFailure(true)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    // Matches provideHttpClient except for a 20-second connect timeout.
    fun provideSlowHttpClient(
        cookieJar: CookieJar,
    ): OkHttpClient {
        return OkHttpClient.Builder().apply {
            FS.okhttp_addInterceptors(this)
        }
            .cookieJar(cookieJar)
            .retryOnConnectionFailure(true)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    // Keeps at most one idle connection, for up to five minutes, and pings HTTP/2 and WebSocket
    // connections every 10 seconds. Timeouts and retry stay at OkHttp defaults.
    fun providePollingHttpClient(
        cookieJar: CookieJar,
    ): OkHttpClient {
        return OkHttpClient.Builder().apply {
            FS.okhttp_addInterceptors(this)
        }
            .cookieJar(cookieJar)
            .connectionPool(ConnectionPool(1, 5, TimeUnit.MINUTES))
            .pingInterval(10, TimeUnit.SECONDS)
            .build()
    }

    // With maxRequestsPerHost set to 1, asynchronous calls to the same host wait in the dispatcher
    // queue and run one at a time. Synchronous execute() calls are not limited by this.
    fun provideSingleRequestHttpClient(
        cookieJar: CookieJar,
    ): OkHttpClient {
        return OkHttpClient.Builder().apply {
            FS.okhttp_addInterceptors(this)
        }
            .cookieJar(cookieJar)
            .retryOnConnectionFailure(true)
            .dispatcher(Dispatcher().apply { maxRequestsPerHost = 1 })
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    // Reads the base server URL through getServerUrl, not the receipts path used by
    // receiptServerCommunicator.
    fun openReceiptServerCommunicator(
        urlProvider: Provider<String>,
        okHttpClient: OkHttpClient,
        okHttpLongPoolingClient: OkHttpClient,
        gson: Gson,
        onError: LogoutResultHandler,
        errorHandler: ErrorHandler,
        helper: RequestEnricher,
    ): ServerCommunicator {
        // onError::handleResult is bound to the given handler instance.
        return ServerCommunicator2(
            serverURLProvider = { getServerUrl(urlProvider) },
            okHttpClient = okHttpClient,
            okHttpLongPoolingClient = okHttpLongPoolingClient,
            gson = gson,
            onError = onError::handleResult,
            errorHandler = errorHandler,
            requestEnricher = helper
        )
    }

    // Each call returns a separate, empty jar, so clients built with different jars share no
    // cookies. bindCookieStore behaves the same way.
    fun provideCookieJar(): CookieJar {
        return InMemoryCookieJar()
    }

    fun provideErrorHandler(): ErrorHandler {
        return DefaultErrorHandler()
    }

    fun provideKtorClient(
        ktorClientCreator: KtorClientCreator
    ): HttpClient = ktorClientCreator.createClient()

    fun provideWebSocketCommunicator(
        url: Provider<String>,
        okHttpClient: OkHttpClient,
        systemServices: ISystemServices,
        gson: Gson,
        threadExecutor: TaskExecutor,
        helper: RequestEnricher,
    ): WebSocketCommunicator {
        // The WebSocket URL is the provider's value unchanged, read on each request for it.
        return WebSocketCommunicator(
            serverURLProvider = { getWebSocketUrl(url) },
            okHttpClient = okHttpClient,
            systemServices = systemServices,
            gson = gson,
            threadExecutor = threadExecutor,
            requestEnricher = helper
        )
    }

    fun bindCookieStore(): CookieJar {
        return InMemoryCookieJar()
    }

    fun receiptServerCommunicator(
        url: Provider<String>,
        okHttpClient: OkHttpClient,
        okHttpLongPoolingClient: OkHttpClient,
        gson: Gson,
        onError: LogoutResultHandler,
        errorHandler: ErrorHandler,
        helper: RequestEnricher,
    ): ServerCommunicator {
        return ServerCommunicator2(
            serverURLProvider = { getReceiptsUrl(url) },
            okHttpClient = okHttpClient,
            okHttpLongPoolingClient = okHttpLongPoolingClient,
            gson = gson,
            onError = onError::handleResult,
            errorHandler = errorHandler,
            requestEnricher = helper
        )
    }

    fun serverCommunicator(
        url: Provider<String>,
        okHttpClient: OkHttpClient,
        okHttpLongPoolingClient: OkHttpClient,
        gson: Gson,
        onError: LogoutResultHandler,
        errorHandler: ErrorHandler,
        helper: RequestEnricher,
    ): ServerCommunicator {
        // Passes the Provider itself as the URL source, which gives the same unchanged value
        // getServerUrl would return.
        return ServerCommunicator2(
            serverURLProvider = url,
            okHttpClient = okHttpClient,
            okHttpLongPoolingClient = okHttpLongPoolingClient,
            gson = gson,
            onError = onError::handleResult,
            errorHandler = errorHandler,
            requestEnricher = helper
        )
    }


    // Returns the same WebSocketCommunicator object, so registry users and communicator users
    // reach one instance.
    fun bindCommunicator(impl: WebSocketCommunicator): ServerResponseRegistry {
        return impl
    }
}

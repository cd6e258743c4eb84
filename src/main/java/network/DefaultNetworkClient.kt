package network

import android.net.ConnectivityManager
import android.net.Network
import app.network.NetworkClientFactory
import app.network.NetworkConnection
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.NetworkClientImpl
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.core.auth.AccessTokenSource
import com.zalsavel.android.net.HttpClient2
import com.zalsavel.android.net.Request
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Makes the SDK's network clients: one per backend service, its paths resolved against the
 * service's base URL (looked up with the merchant's token), signed with that token, sharing the SDK's cookies. Also tells
 * whether the device is online.
 */
class DefaultNetworkClient(
    private val okHttpClient: OkHttpClient,
    private val connectivityManager: ConnectivityManager,
    private val tokenSource: AccessTokenSource,
) : NetworkClientFactory {

    override fun createNetworkClient(
        service: Service,
        scope: Scope,
        headers: MutableList<Any?>?,
        tag: String?,
        connectTimeout: Long,
        readTimeout: Long,
        writeTimeout: Long,
        callTimeout: Long?,
    ): NetworkClient {
        // The SDK gives its timeouts in seconds; the HTTP client takes milliseconds.
        val httpClient = HttpClient2.createBuilder()
            .connectionTimeout(TimeUnit.SECONDS.toMillis(connectTimeout))
            .readTimeout(TimeUnit.SECONDS.toMillis(readTimeout))
            // The merchant's token signs each request, as the OkHttp client's AuthInterceptor does its own. The token
            // source only suspends and the client has no async hook: NetworkClientImpl sends every request through
            // executeRequestAsync, so this runs on the client's executor, never on the main thread.
            .addInterceptor { chain ->
                val token = runBlocking { tokenSource.accessToken() }
                chain.proceed(if (token == null) chain.request else Request.Builder(chain.request).header("Authorization", "Bearer $token").build())
            }
            .build()
        return NetworkClientImpl(ServiceResolver(serviceName(service)), httpClient, okHttpClient.cookieJar, System.getProperty("http.agent").orEmpty())
    }

    override fun getConnectionFlow(): Flow<NetworkConnection> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(NetworkConnection.Online)
            }

            override fun onLost(network: Network) {
                trySend(getConnection())
            }
        }
        trySend(getConnection())
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    override fun getClient(): OkHttpClient = okHttpClient

    @Suppress("DEPRECATION")
    override fun getConnection(): NetworkConnection =
        if (connectivityManager.activeNetworkInfo?.isConnected == true) NetworkConnection.Online else NetworkConnection.Offline

    /** Paths of one service against its base URL, looked up once and again after [invalidate]. */
    private inner class ServiceResolver(private val service: String) : KeyResolver {
        @Volatile
        private var baseUrl: String? = null

        override fun invalidate() {
            baseUrl = null
        }

        override fun resolve(key: String): String {
            val base = baseUrl ?: runBlocking { tokenSource.serviceUrl(service) }.also { baseUrl = it }
            return base.trimEnd('/') + "/" + key.trimStart('/')
        }
    }

    private fun serviceName(service: Service) = when (service) {
        Service.CardPayment -> "CARD_PAYMENT"
        Service.CardDeferred -> "DEFERRED_CARD_PAYMENT"
        Service.ApiAuthenticated -> "API_AUTHENTICATED"
        Service.CardReaderConfiguration -> "CARD_READER_CONFIGURATION"
    }
}

package servicelookup

import com.torlatro.sdk.io.network.http.HttpResult

/**
 * The account backend's service lookup: fetches the service URLs and parses an URL into the
 * server it names.
 */
interface AccountHttpWrapper {
    suspend fun fetchServiceUrls(accessToken: String?, url: String, bustCache: Boolean): HttpResult

    fun toServerAddress(address: String): ServerAddress
}

/** A server as scheme, host and port: two URLs of one server are the same address. */
data class ServerAddress(val scheme: String, val host: String, val port: Int)

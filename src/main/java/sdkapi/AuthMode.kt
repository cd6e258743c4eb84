package sdkapi

import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.auth.AuthProvider

/** How the SDK signs the merchant in. */
interface AuthMode

/**
 * Sign-in through the SDK's own OAuth client (the default): the merchant signs in on the
 * backend's sign-in page. A provider given here is used as is.
 */
class TorlatroAuthMode internal constructor(internal val authProvider: AuthProvider?) : AuthMode {
    constructor() : this(null)
}

/** The host app signs the merchant in itself and hands the SDK an access token for a scope. */
fun interface TokenAuthMode : AuthMode {
    suspend fun requestToken(scope: Scope, forceRefresh: Boolean): String?
}

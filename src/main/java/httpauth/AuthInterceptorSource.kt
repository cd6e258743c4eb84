package httpauth

import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.auth.AccessTokenSource
import com.torlatro.sdk.core.auth.AuthModuleImpl
import com.torlatro.sdk.core.auth.AuthProvider
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import kotlinx.coroutines.runBlocking

/** Where the SDK's HTTP auth gets the merchant's access token from. */
internal sealed class AuthInterceptorSource {

    /** The token for a payment call; [forceRefresh] renews it first (after a 401). Null when signed out. */
    abstract fun token(forceRefresh: Boolean): String?

    /** The SDK's own OAuth client; no token while the merchant is signed out. */
    class Provider(private val provider: AuthProvider, private val merchantAuth: MerchantAuth) : AuthInterceptorSource() {
        override fun token(forceRefresh: Boolean): String? =
            if (merchantAuth.isLoggedIn) provider.getToken(Scope.Payment, forceRefresh) else null
    }

    /** The SDK's token module (host-supplied tokens). */
    class Module(private val tokenSource: AccessTokenSource?, private val module: AuthModuleImpl) : AuthInterceptorSource() {
        override fun token(forceRefresh: Boolean): String? =
            runBlocking { module.requestToken(Scope.Payment, forceRefresh)?.token }
    }
}

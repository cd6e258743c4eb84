package com.torlatro.sdk.core.auth

import com.torlatro.sdk.commons.network.Scope
import com.zalsavel.android.auth.OAuthBrowserLoginSpec
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.auth.VerifySpec
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success

/**
 * [ProviderAuthenticator] backed by [TorlatroAuth]; also hands out access tokens for the SDK's
 * HTTP calls. A refund needs the refund scope on top of the payment one, granted by elevation.
 */
internal class AuthProvider private constructor(
    private val auth: TorlatroAuth,
    private val scopes: Map<Scope, List<String>>
) : ProviderAuthenticator {

    override fun isLoggedIn(): Boolean = auth.isLoggedIn

    override fun scopesFor(scope: Scope): Array<String> = scopes[scope].orEmpty().toTypedArray()

    override fun login(spec: OAuthBrowserLoginSpec, onResult: (Result<Unit, Throwable>) -> Unit) = auth.login(spec, onResult)

    override fun verify(spec: VerifySpec, onResult: (Result<Unit, Throwable>) -> Unit) = auth.verify(spec, onResult)

    override fun logout(): Result<Unit, Throwable> = auth.logout()

    /**
     * The access token for a call needing [scope], or null when signed out or when the token lacks
     * the scope (the caller elevates first). Blocks while a token is renewed.
     */
    fun getToken(scope: Scope, forceRefresh: Boolean): String? {
        if (forceRefresh && auth.refreshTokens() is Failure) return null
        val token = (auth.getAccessToken() as? Success)?.value ?: return null
        return if (auth.grantedScopes().containsAll(scopes[scope].orEmpty())) token else null
    }

    companion object {
        private val DEFAULT_SCOPES = mapOf(
            Scope.Payment to listOf("READ:PURCHASE", "WRITE:PURCHASE"),
            Scope.Refund to listOf("READ:PURCHASE", "WRITE:PURCHASE", "WRITE:REFUND")
        )

        fun create(auth: TorlatroAuth, scopes: Map<Scope, List<String>> = DEFAULT_SCOPES): AuthProvider =
            AuthProvider(auth, scopes)
    }
}

package com.torlatro.sdk.core.auth

import android.content.Context
import com.torlatro.sdk.commons.network.Scope
import okhttp3.OkHttpClient
import sdkapi.AuthMode
import sdkapi.TokenAuthMode
import storage.KeyValueStorage

/**
 * The SDK's token sign-in, used when the host app signs the merchant in itself ([TokenAuthMode]):
 * a token per scope is asked of the host app once and kept in the SDK's store until it is renewed
 * or the merchant signs out.
 */
internal class AuthModuleImpl(
    private val context: Context,
    private val clientId: String,
    private val mode: AuthMode,
    private val scopes: Map<Scope, List<String>>,
    private val storage: KeyValueStorage,
) : AuthModule, AuthIntegrator {

    /** An access token the host app handed over for [scope]. */
    data class AccessToken(val scope: Scope, val token: String)

    @Volatile
    private var client: OkHttpClient? = null

    @Volatile
    private var tokenSource: AccessTokenSource? = null

    /** The HTTP client and token source, once the network stack has been built with this module. */
    fun setNetwork(client: OkHttpClient, tokenSource: AccessTokenSource) {
        this.client = client
        this.tokenSource = tokenSource
    }

    /** The stored token for [scope], or a new one from the host app when there is none or [forceRefresh]. */
    suspend fun requestToken(scope: Scope, forceRefresh: Boolean): AccessToken? {
        val key = keyFor(scope)
        if (!forceRefresh) storage[key]?.let { return AccessToken(scope, it) }
        val token = (mode as? TokenAuthMode)?.requestToken(scope, forceRefresh)
        storage[key] = token
        return token?.let { AccessToken(scope, it) }
    }

    override suspend fun authenticate(scope: Scope?, forceRefresh: Boolean): Result<Boolean> =
        runCatching { requestToken(scope ?: Scope.Payment, forceRefresh) != null }

    override suspend fun logout(invalidate: Boolean) {
        scopes.keys.plus(Scope.Payment).forEach { storage[keyFor(it)] = null }
    }

    private fun keyFor(scope: Scope) = "$clientId.token.${scope.name}"
}

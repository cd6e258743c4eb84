package com.torlatro.sdk.core.auth.merchant

import androidx.lifecycle.MutableLiveData
import app.logging.Logger2
import app.network.NetworkClientFactory
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.core.auth.AccessTokenSource
import com.torlatro.sdk.core.auth.AuthConfigState
import com.torlatro.sdk.core.auth.AuthModule
import device2.PaymentSettings
import events.ReaderSettings
import profile.UserProfile
import storage.KeyValueStorage

/**
 * The merchant when the host app signs in itself (the SDK's token module): the SDK holds no user
 * config of its own then, so the merchant counts as signed in once a profile is known, and the
 * host app's auth state shows LoggedOut until then.
 */
class MerchantProviderDetailedConfig(
    private val authModule: AuthModule,
    private val networkModule: NetworkClientFactory,
    private val tokenSource: AccessTokenSource,
    private val appInfo: PaymentSettings,
    private val authState: MutableLiveData<AuthConfigState>,
    private val storage: KeyValueStorage,
    private val logger: Logger2,
) : MerchantAuth {

    private val profile: MutableState<UserProfile?> = MutableState.create(null)

    init {
        authState.postValue(AuthConfigState.LoggedOut)
    }

    override fun getSession(): ReaderSettings<UserProfile?> = profile

    override fun getCachedUserConfig(): Result<UserProfile> =
        profile.value?.let { Result.success(it) } ?: Result.failure(IllegalStateException("No user config"))

    override fun getUserConfigAsync(function: (Result<UserProfile>) -> Unit) {
        function(getCachedUserConfig())
    }

    override fun isLoggedIn(): Boolean = profile.value != null
}

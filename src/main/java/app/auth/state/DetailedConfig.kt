package app.auth.state

import androidx.lifecycle.MutableLiveData
import com.zalsavel.android.auth.TorlatroAuth
import com.torlatro.sdk.core.auth.AccessTokenSource
import com.torlatro.sdk.core.auth.AuthConfigState
import com.torlatro.sdk.core.auth.AuthModule
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import com.torlatro.sdk.core.auth.merchant.MerchantDefaultDetailedConfig
import com.torlatro.sdk.core.auth.merchant.MerchantProviderDetailedConfig
import app.network.NetworkClientFactory
import device2.PaymentSettings
import app.logging.Logger2
import storage.KeyValueStorage

/**
 * Defines detailed configuration for authentication state.
 * Can be either a configuration backed by [TorlatroAuth] or one built from separately supplied modules.
 */
sealed class DetailedConfig {

    /**
     * Builds the merchant configuration for this setup.
     */
    abstract fun toMerchantConfig(): MerchantAuth

    /**
     * Configuration backed by a [TorlatroAuth] instance.
     * @param auth The authentication module
     * @param publicApi The public API interface
     */
    data class DefaultDetailedConfig(
        val auth: TorlatroAuth,
        val publicApi: MutableLiveData<AuthConfigState>
    ) : DetailedConfig() {

        /**
         * The narrower return type lets callers holding a DefaultDetailedConfig get a
         * MerchantDefaultDetailedConfig without a cast, while callers of the base type still see
         * MerchantAuth.
         */
        override fun toMerchantConfig(): MerchantDefaultDetailedConfig {
            return MerchantDefaultDetailedConfig(auth, publicApi)
        }
    }

    /**
     * Configuration built from separately supplied modules.
     * @param authModule Authentication module
     * @param networkModule Network module
     * @param service Service
     * @param appInfo Application information
     * @param publicApi Public API interface
     * @param storage Storage implementation
     * @param datadogUtil Logging utility
     */
    data class ProviderDetailedConfig(
        val authModule: AuthModule,
        val networkModule: NetworkClientFactory,
        val service: AccessTokenSource,
        val appInfo: PaymentSettings,
        val publicApi: MutableLiveData<AuthConfigState>,
        val storage: KeyValueStorage,
        val datadogUtil: Logger2
    ) : DetailedConfig() {

        /**
         * Arguments are passed by position, so their order must match the
         * MerchantProviderDetailedConfig constructor; swapping two of the same type would still
         * compile.
         */
        override fun toMerchantConfig(): MerchantProviderDetailedConfig {
            return MerchantProviderDetailedConfig(
                authModule,
                networkModule,
                service,
                appInfo,
                publicApi,
                storage,
                datadogUtil
            )
        }
    }
}

/*
 * Exposes the merchant's configuration from TorlatroAuth as UserProfile values, wrapped in Kotlin
 * Result. getCachedUserConfig maps the config that is available right now. getUserConfigAsync maps
 * the config passed to the callback. getSession returns the one MutableUserConfigState kept in
 * UserConfigRegistry. The first getSession call also adds this instance's MutableLiveData to the
 * registry's state observers, which is how it receives AuthConfigState changes.
 */
package com.torlatro.sdk.core.auth.merchant

import androidx.lifecycle.MutableLiveData
import com.zalsavel.android.auth.TorlatroAuth
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.core.data.result.getError
import com.zalsavel.android.core.data.result.getOrNull
import com.torlatro.sdk.core.auth.AuthConfigState
import com.torlatro.sdk.core.auth.UserConfigMapper
import profile.UserProfile
import registry.UserConfigRegistry
import events.ReaderSettings

class MerchantDefaultDetailedConfig(
    private val torlatroAuth: TorlatroAuth,
    private val lifecycleOwner: MutableLiveData<AuthConfigState>
) : MerchantAuth {

    // The state is shared through the registry and only created once
    private val userConfigState: Lazy<MutableUserConfigState> = lazy {
        // The LiveData is added before the state may be created, so it is in place for every
        // posting that follows. Each instance adds its own LiveData, even when the shared state
        // already exists.
        UserConfigRegistry
            .stateObservers
            .add(lifecycleOwner)
        // If another instance already created the state, it is reused. Otherwise one is built
        // around this instance's torlatroAuth, which registers its listeners, and is stored for
        // later instances.
        UserConfigRegistry
            .userConfigState
            ?: MutableUserConfigState(
                torlatroAuth
            ).also {
                UserConfigRegistry.userConfigState = it
            }
    }

    /**
     * Reading the lazy value performs the registration and creation above on the first call only.
     */
    @Synchronized
    override fun getSession(): ReaderSettings<UserProfile?> = userConfigState.value

    override fun getCachedUserConfig(): Result<UserProfile> {
        val config = torlatroAuth.getUserConfig()
        // A failure passes the auth error through unchanged. Only a successful config is mapped to
        // a UserProfile.
        val userConfig = config.getOrNull() ?: return Result.failure(config.getError())

        return Result.success(
            UserConfigMapper.toUserProfile(
                userConfig
            )
        )
    }

    override fun getUserConfigAsync(function: (Result<UserProfile>) -> Unit) {
        // Each result is mapped inside the auth callback, so the function runs on whatever thread
        // TorlatroAuth uses for that callback.
        torlatroAuth.getUserConfigAsync { result ->
            when (result) {
                is Success -> function(
                    Result.success(
                        UserConfigMapper.toUserProfile(
                            result.value
                        )
                    )
                )

                is Failure -> function(
                    Result.failure(
                        result.error
                    )
                )
            }
        }
    }

    override fun isLoggedIn(): Boolean {
        return torlatroAuth.isLoggedIn
    }

    /**
     * Both lifecycle calls defer to MerchantAuth's default implementations.
     */
    override fun start() = super.start()

    override fun stop() = super.stop()

}

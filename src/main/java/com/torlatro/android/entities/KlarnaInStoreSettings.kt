package com.torlatro.android.entities

internal interface KlarnaInStoreSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean
    val isActivated: Boolean

    companion object : (Boolean, Boolean, Boolean) -> KlarnaInStoreSettings {
        override operator fun invoke(isEnabled: Boolean, isCheckoutEnabled: Boolean, isActivated: Boolean): KlarnaInStoreSettings =
                KlarnaInStoreSettingsImpl(isEnabled, isCheckoutEnabled, isActivated)
    }
}

internal data class KlarnaInStoreSettingsImpl(
        override val isEnabled: Boolean,
        override val isCheckoutEnabled: Boolean,
        override val isActivated: Boolean
) : KlarnaInStoreSettings

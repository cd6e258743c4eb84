package com.torlatro.android.entities

internal interface GiftCardSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean

    companion object : (Boolean, Boolean) -> GiftCardSettings {
        override operator fun invoke(isEnabled: Boolean, isCheckoutEnabled: Boolean): GiftCardSettings =
                GiftCardSettingsImpl(isEnabled, isCheckoutEnabled)
    }
}

internal data class GiftCardSettingsImpl(override val isEnabled: Boolean, override val isCheckoutEnabled: Boolean) : GiftCardSettings

package com.torlatro.android.entities

internal interface PayPalQrcSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean
    val isActivated: Boolean

    companion object : (Boolean, Boolean, Boolean) -> PayPalQrcSettings {
        override operator fun invoke(isEnabled: Boolean, isCheckoutEnabled: Boolean, isActivated: Boolean): PayPalQrcSettings =
                PayPalQrcSettingsImpl(isEnabled, isCheckoutEnabled, isActivated)
    }
}

internal data class PayPalQrcSettingsImpl(
        override val isEnabled: Boolean,
        override val isCheckoutEnabled: Boolean,
        override val isActivated: Boolean
) : PayPalQrcSettings

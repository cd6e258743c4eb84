package com.torlatro.android.entities

internal interface InvoiceSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean

    companion object : (Boolean, Boolean) -> InvoiceSettings {
        override operator fun invoke(isEnabled: Boolean, isCheckoutEnabled: Boolean): InvoiceSettings =
                InvoiceSettingsImpl(isEnabled, isCheckoutEnabled)
    }
}

internal data class InvoiceSettingsImpl(override val isEnabled: Boolean, override val isCheckoutEnabled: Boolean) : InvoiceSettings

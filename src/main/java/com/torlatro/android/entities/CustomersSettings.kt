package com.torlatro.android.entities

internal interface CustomersSettings {
    val isEnabled: Boolean

    companion object : (Boolean) -> CustomersSettings {
        override operator fun invoke(isEnabled: Boolean): CustomersSettings = CustomersSettingsImpl(isEnabled)
    }
}

internal data class CustomersSettingsImpl(override val isEnabled: Boolean) : CustomersSettings

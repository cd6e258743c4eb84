package com.torlatro.android.entities

internal interface KeyInSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean
    val isActivated: Boolean
    val eopStatus: String?

    companion object : (Boolean, Boolean, Boolean, String?) -> KeyInSettings {
        override operator fun invoke(isEnabled: Boolean, isCheckoutEnabled: Boolean, isActivated: Boolean, eopStatus: String?): KeyInSettings =
                KeyInSettingsImpl(isEnabled, isCheckoutEnabled, isActivated, eopStatus)
    }
}

internal data class KeyInSettingsImpl(
        override val isEnabled: Boolean,
        override val isCheckoutEnabled: Boolean,
        override val isActivated: Boolean,
        override val eopStatus: String?
) : KeyInSettings

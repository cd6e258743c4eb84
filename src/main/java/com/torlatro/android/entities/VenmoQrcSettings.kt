/*
 * Holds the two Venmo Qrc flags; the companion doubles as a (Boolean, Boolean) factory that builds
 * VenmoQrcSettingsImpl.
 */
package com.torlatro.android.entities

internal interface VenmoQrcSettings {
    val isEnabled: Boolean
    val isCheckoutEnabled: Boolean

    companion object : (Boolean, Boolean) -> VenmoQrcSettings {
        override operator fun invoke(isEnabled: Boolean, isCheckoutEnabled: Boolean): VenmoQrcSettings =
                VenmoQrcSettingsImpl(isEnabled, isCheckoutEnabled)
    }
}

/*
 * Data class backing VenmoQrcSettings, giving value equality, copy and toString.
 */
package com.torlatro.android.entities

internal data class VenmoQrcSettingsImpl(override val isEnabled: Boolean, override val isCheckoutEnabled: Boolean) : VenmoQrcSettings

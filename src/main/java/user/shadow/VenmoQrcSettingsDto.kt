/*
 * Carries two optional settings flags through kotlinx serialization.
 */
package user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing "enabled" or "checkoutEnabled" keys decode to null, so null means unset, not false.
 */
@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.VenmoQrcSettingsDto")
data class VenmoQrcSettingsDto(
    @SerialName("enabled")
    val isEnabled: Boolean? = null,

    @SerialName("checkoutEnabled")
    val isCheckoutEnabled: Boolean? = null,
)

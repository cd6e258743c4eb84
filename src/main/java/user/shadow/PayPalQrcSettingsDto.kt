/*
 * Carries three nullable PayPal QRC flags, where null means the key was absent from the JSON.
 */
package user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire keys drop the Kotlin "is" prefix.
 */
@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.PayPalQrcSettingsDto")
data class PayPalQrcSettingsDto(
    @SerialName("enabled")
    val isEnabled: Boolean? = null,
    @SerialName("checkoutEnabled")
    val isCheckoutEnabled: Boolean? = null,
    @SerialName("activated")
    val isActivated: Boolean? = null,
)

/*
 * Serializable in-store settings with nullable enabled, checkoutEnabled and activated flags.
 * Missing keys decode as null, and the class-level SerialName fixes its serial name.
 */
package user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.KlarnaInStoreSettingsDto")
data class KlarnaInStoreSettingsDto(
    @SerialName("enabled") val isEnabled: Boolean? = null,
    @SerialName("checkoutEnabled") val isCheckoutEnabled: Boolean? = null,
    @SerialName("activated") val isActivated: Boolean? = null
)

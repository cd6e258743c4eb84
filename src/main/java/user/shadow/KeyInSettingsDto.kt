/*
 * Serializable key-in payment settings decoded from the keys enabled, checkoutEnabled, activated
 * and eopStatus. Each field is nullable and defaults to null, so absent keys decode without error.
 */
package user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.KeyInSettingsDto")
data class KeyInSettingsDto(
    @SerialName("enabled")  val isEnabled: Boolean? = null,
    @SerialName("checkoutEnabled") val isCheckoutEnabled: Boolean? = null,
    @SerialName("activated") val isActivated: Boolean? = null,
    @SerialName("eopStatus") val eopStatus: String? = null
)

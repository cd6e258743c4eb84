/*
 * Holds an optional tax code and label, with JSON keys equal to the property names and null for
 * absent keys.
 */
package user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.TaxCodeDto")
data class TaxCodeDto(
    val code: String? = null,
    val label: String? = null,
)

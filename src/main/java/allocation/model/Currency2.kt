/*
 * Holds a currency's alphabetic code, numeric code and decimal count for serialization.
 */
package allocation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("co.braveno.epos.models.common.Currency")
data class Currency2(
    val alphaCode: String,
    val numericCode: String,
    val decimals: Int
) {
    /**
     * Prints as Currency, not the default Currency2 name.
     */
    override fun toString(): String =
        "Currency(alphaCode=$alphaCode, numericCode=$numericCode, decimals=$decimals)"
}

/*
 * Holds a discount's optional code and description and its integer amount, for serialization.
 */
package allocation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("co.braveno.epos.models.common.DiscountItem")
data class DiscountItem(
    val code: String?,
    val description: String?,
    val amount: Int
)

/*
 * Groups line items and discount items into one serializable record.
 */
package allocation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("co.braveno.epos.models.common.PurchaseData")
data class PurchaseData(
    val lineItems: List<LineItem>,
    val discountItems: List<DiscountItem>
)

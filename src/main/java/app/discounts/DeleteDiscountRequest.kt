/*
 * Serializable message listing the IDs of discounts to delete, under a fixed serial name.
 */
package app.discounts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.discounts.DeleteDiscountRequest")
data class DeleteDiscountRequest(
    val discountIds: Collection<Long>
)

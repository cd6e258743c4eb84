/*
 * Serializable reply to a discount deletion, pairing a ServerResult with Discount objects;
 * decoding yields an empty list when discounts is missing.
 */
package app.discounts

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Discount
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.discounts.DeleteDiscountResponse")
data class DeleteDiscountResponse(
    @Contextual val result: ServerResult,
    val discounts: List<@Contextual Discount> = emptyList()
)

/*
 * Holds the reply to a create-or-edit discount request: a ServerResult plus discount data.
 */
package app.discounts

import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Discount
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only result is required; the other fields fall back to an empty list or 0 when they are absent.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.discounts.NewOrEditDiscountResponse")
data class NewOrEditDiscountResponse(
    @Contextual
    val result: ServerResult,
    val discounts: List<@Contextual Discount> = emptyList(),
    val discountId: Long = 0L,
    val newDiscountId: Long = 0L
)

/*
 * Holds a serializable copy of a discount for receipt history; the three trailing fields have
 * defaults, so records decoded without them still load.
 */
package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.Discount
import com.valsalia.domain.RewardRedemption
import kotlinx.serialization.Serializable

@Serializable
data class ReceiptHistoryDiscountEntity(
    val id: Long,
    val permanentId: Long,
    val name: String,
    val calculationType: Discount.CalculationType,
    val value: Long,
    val type: Discount.Type,
    // optional when decoding; missing values take these defaults
    val loyaltyType: Discount.LoyaltyType = Discount.LoyaltyType.EMBEDDED,
    val target: RewardRedemption.Target? = null,
    val codeLabel: String? = null
) {
    /**
     * This empty companion lets createFrom be declared as an extension on it and called as
     * ReceiptHistoryDiscountEntity.createFrom(discount).
     */
    companion object
}

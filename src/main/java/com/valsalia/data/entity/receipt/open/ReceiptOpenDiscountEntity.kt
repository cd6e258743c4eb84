/*
 * Holds a serializable copy of a domain Discount's fields for an open receipt, converted to and
 * from Discount by companion extension functions.
 */
package com.valsalia.data.entity.receipt.open

import com.valsalia.domain.Discount
import com.valsalia.domain.RewardRedemption
import kotlinx.serialization.Serializable

@Serializable
data class ReceiptOpenDiscountEntity(
    val id: Long,
    val name: String,
    val calculationType: Discount.CalculationType,
    val value: Long,
    val type: Discount.Type,
    val permanentId: Long,
    val loyaltyType: Discount.LoyaltyType = Discount.LoyaltyType.EMBEDDED,
    val target: RewardRedemption.Target? = null,
    val codeLabel: String? = null
) {
    /**
     * This empty companion exists so createFrom can be called as
     * ReceiptOpenDiscountEntity.createFrom.
     */
    companion object
}

/*
 * Serializable request pairing a basket id and code with an amount due and receipt item list.
 */
package app.rewards

import kotlinx.serialization.Serializable

@Serializable
data class RedeemRewardRequest(
    val basketId: String,
    val code: String,
    val amountDue: Long,
    val receiptItems: List<RewardBasketItemDto>
)

/*
 * Holds the decoded outcome of a reward redemption: one required result string, plus optional
 * details.
 */
package app.rewards

import kotlinx.serialization.Serializable

/**
 * Every field except result defaults to null, so decoding accepts payloads that leave them out.
 */
@Serializable
data class RedeemRewardResponse(
    val result: String,
    val redemptionId: Long? = null,
    val codeLabel: String? = null,
    val amountProcessed: Long? = null,
    val target: String? = null,
    val items: List<RewardRedemptionItemDto>? = null,
    val errorCode: String? = null,
    val providerMessage: String? = null,
    val detailMessage: String? = null,
)

/*
 * A serializable redemption line: a SKU with its quantity and amount.
 */
package app.rewards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs all three.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.rewards.RewardRedemptionItemDto")
data class RewardRedemptionItemDto(
    val sku: String,
    val quantity: Long,
    val amount: Long,
)

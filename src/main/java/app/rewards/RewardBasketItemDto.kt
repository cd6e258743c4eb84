/*
 * A serializable basket line: a SKU with its quantity and sale price.
 */
package app.rewards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three fields are required when decoding.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.rewards.RewardBasketItemDto")
data class RewardBasketItemDto(
    val sku: String,
    val quantity: Long,
    val salePrice: Long,
)

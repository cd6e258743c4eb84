/*
 * Holds the outcome of a rewards reversal for kotlinx serialization.
 */
package app.rewards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing error fields decode to their null defaults.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.rewards.ReverseRewardsResponse")
data class ReverseRewardsResponse(
    val result: String,
    val errorCode: String? = null,
    val providerMessage: String? = null,
)

/*
 * Serializable request body carrying a basket id together with the list of redemption ids, as
 * longs.
 */
package app.rewards

import kotlinx.serialization.Serializable

@Serializable
data class FinaliseRewardsRequest(
    val basketId: String,
    val redemptionIds: List<Long>
)

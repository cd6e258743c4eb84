/*
 * Serializable payload holding only a basket identifier, which is required because it has no
 * default.
 */
package app.rewards

import kotlinx.serialization.Serializable

@Serializable
data class ReverseRewardsRequest(val basketId: String)

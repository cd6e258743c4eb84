/*
 * Serializable result string; the error code and provider message default to null, so they can be
 * omitted.
 */
package app.rewards

import kotlinx.serialization.Serializable

@Serializable
data class FinaliseRewardsResponse(
    val result: String,
    val errorCode: String? = null,
    val providerMessage: String? = null
)

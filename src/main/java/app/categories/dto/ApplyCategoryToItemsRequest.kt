/*
 * Serializable request body with two id collections, one under apply and one under remove, plus a
 * fixed serial name.
 */
package app.categories.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.categories.ApplyCategoryToItemsRequest")
data class ApplyCategoryToItemsRequest(
    val apply: Collection<Long>,
    val remove: Collection<Long>,
)

/*
 * Serializable response wrapping one ServerResult, whose serializer must be registered
 * contextually in the serializers module used for encoding.
 */
package app.categories.dto

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.categories.ApplyCategoryToItemsResponse")
data class ApplyCategoryToItemsResponse(
    @Contextual
    val result: ServerResult,
)

/*
 * Response holding only a server result, decoded through a contextual serializer that must be
 * registered at runtime.
 */
package app.favourites.dto

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.favourites.FavouriteResponse")
data class FavouriteResponse(
    @Contextual val result: ServerResult,
)

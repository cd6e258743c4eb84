/*
 * Response carrying a server result and favourite ids. items falls back to an empty list when
 * decoding finds none.
 */
package app.favourites.dto

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.favourites.FavouriteListResponse")
data class FavouriteListResponse(
    @Contextual val result: ServerResult,
    val items: List<Id> = emptyList(),
) {
    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.favourites.FavouriteListResponse.Id")
    data class Id(
        val id: Long,
    )
}

/*
 * Serializable payload holding a merchant ID and a list of wrapped item IDs, each class registered
 * under a fixed serial name.
 */
package app.favourites.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.favourites.FavouritesSaveRequest")
data class FavouritesSaveRequest(
    val merchantId: Long,
    val items: List<ItemId>
) {
    /**
     * Wraps each ID so it serializes as an object with an id field.
     */
    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.favourites.FavouritesSaveRequest.ItemId")
    data class ItemId(
        val id: Long
    )
}

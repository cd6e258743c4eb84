/*
 * Serializable request carrying added or updated items plus the last sync timestamp, encoded as
 * lastSync.
 */
package dto.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.communicator.dto.items.ItemNewOrUpdateRequest")
data class ItemNewOrUpdateRequest(
    @SerialName("lastSync") val lastSyncTimestamp: Long,
    val added: List<ItemNewOrUpdate>,
)

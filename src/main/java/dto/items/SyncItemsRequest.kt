/*
 * Serializable paging request for item sync: the last sync time under key lastSync, plus limit and
 * offset.
 */
package dto.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.items.SyncItemsRequest")
data class SyncItemsRequest(
    @SerialName("lastSync") val lastSyncTimestamp: Long,
    val limit: Int,
    val offset: Int
)

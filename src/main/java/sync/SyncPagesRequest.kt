/*
 * Describes a sync upload as serializable data: tabs changed since lastSync, each carrying its
 * positioned items, plus the string ids of deleted tabs and items.
 */
package sync

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName fixes the serialized type name apart from this Kotlin package, so moving or
 * renaming the class leaves it unchanged.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.sync.SyncPagesRequest")
data class SyncPagesRequest(
    val lastSync: Long,
    val changed: List<CustomTab>,
    val deletedTabs: List<String>,
    val deletedItems: List<String>
) {
    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.sync.SyncPagesRequest.CustomTab")
    data class CustomTab(
        val tabId: String,
        val name: String?,
        val position: Int,
        val items: List<CustomTabItems>
    )

    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.sync.SyncPagesRequest.CustomTabItems")
    data class CustomTabItems(
        val id: String,
        val position: Int,
        val itemId: Long,
        val type: String
    )

}

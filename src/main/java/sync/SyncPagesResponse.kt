/*
 * Describes a serializable sync response: a server result, a lastSync value, tabs that each hold
 * positioned items, and lists of deleted tab and item strings.
 */
package sync

import com.valsalia.core.common.ServerResult
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because result is Contextual, a serializer for ServerResult must be registered in the
 * serializers module; every other field has a default, so input that leaves it out still decodes.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.sync.SyncPagesResponse")
data class SyncPagesResponse(
    @Contextual
    val result: ServerResult,
    val lastSync: Long = 0L,
    val tabs: List<SyncCustomTab> = emptyList(),
    val deletedTabs: List<String> = emptyList(),
    val deletedItems: List<String> = emptyList()
) {
    /**
     * tabId, position and items have no defaults, so decoding fails when any of them is missing.
     */
    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.sync.SyncPagesResponse.SyncCustomTab")
    data class SyncCustomTab(
        val tabId: String,
        val name: String?,
        val position: Int,
        val items: List<SyncCustomTabSaleItem>
    )

    /**
     * All four fields lack defaults and must be present; the SerialName keeps the serial name
     * fixed even if the class is renamed.
     */
    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.sync.SyncPagesResponse.SyncCustomTabSaleItem")
    data class SyncCustomTabSaleItem(
        val id: String,
        val type: String,
        val itemId: Long,
        val position: Int
    )
}

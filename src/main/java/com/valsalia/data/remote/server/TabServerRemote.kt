/*
 * Pushes local tab and tab-item changes, plus deleted ids, to the pages sync endpoint in one POST
 * and turns the reply into domain sync data. sendBatch groups items under their tab and builds one
 * request tab per tab id. It throws when the result is not OK; otherwise it parses the returned
 * tabs, their items and the deleted ids back into domain models. The Type enum's names are the
 * wire strings for item kinds, both when sending and when receiving.
 */
package com.valsalia.data.remote.server

import resources.PagesSync
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.remote.BatchSyncRemote
import com.valsalia.domain.remote.SyncItemsRemote
import com.valsalia.domain.remote.SyncItemsRemote.RemoteItem
import com.valsalia.domain.remote.SyncItemsRemote.RemoteSyncData
import com.valsalia.domain.remote.SyncItemsRemote.RemoteTab
import sync.SyncPagesRequest
import sync.SyncPagesRequest.CustomTab
import sync.SyncPagesRequest.CustomTabItems
import sync.SyncPagesResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import io.ktor.client.request.setBody
import java.util.UUID

class TabServerRemote(
    private val client: HttpClient
) : BatchSyncRemote {

    override suspend fun sendBatch(
        lastSync: Long,
        tabs: List<SyncItemsRemote.RemoteTab>,
        items: List<SyncItemsRemote.RemoteItem>,
        deletedTabIds: List<UUID>,
        deletedItemIds: List<UUID>
    ): SyncItemsRemote.RemoteSyncData {
        val itemsByTab = items.groupBy { it.tabId }
        // A Set plus a List gives a Set, so a tab that is itself changed and also has changed
        // items appears once; for example, items in tab A with tabs A and B give the ids {A, B}.
        val tabIds = itemsByTab.keys + tabs.map { it.id }
        val tabRequests = tabIds.map { tabId ->
            // A tab known only through its items is sent as an empty tab
            val tab = tabs.find { it.id == tabId }
                ?: emptyTab(tabId)
            // A tab that changed without any item changes is sent with an empty item list.
            val tabItems = itemsByTab[tabId] ?: emptyList()
            tab.toTabRequest(tabItems)
        }
        val response = client.post(PagesSync()) {
            setBody(
                SyncPagesRequest(
                    lastSync,
                    tabRequests,
                    deletedTabIds.map { it.toString() },
                    deletedItemIds.map { it.toString() }
                )
            )
        }.body<SyncPagesResponse>()
        // A non-OK result fails the whole batch, and nothing from the response is returned.
        if (response.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.SYNC_TAB, response.result)
        }
        return RemoteSyncData(
            response.lastSync,
            response.tabs.map { it.parseTab() },
            response.tabs.flatMap { tabResponse ->
                val tabId = UUID.fromString(tabResponse.tabId)
                tabResponse.items.map { it.parseItem(tabId) }
            },
            response.deletedTabs.map { UUID.fromString(it) },
            response.deletedItems.map { UUID.fromString(it) }
        )
    }

    private fun SyncPagesResponse.SyncCustomTab.parseTab(): SyncItemsRemote.RemoteTab {
        return RemoteTab(
            id = UUID.fromString(tabId),
            name = name,
            position = position
        )
    }

    private fun SyncPagesResponse.SyncCustomTabSaleItem.parseItem(tabId: UUID): RemoteItem {
        // Type.valueOf throws IllegalArgumentException for any string that is not exactly one of
        // the enum names, so an unknown item kind fails the whole sync.
        return when (Type.valueOf(type)) {
            Type.ITEM -> RemoteItem.ItemModel(
                UUID.fromString(id),
                position,
                tabId,
                itemId
            )
            Type.DISCOUNT -> RemoteItem.DiscountModel(
                UUID.fromString(id),
                position,
                tabId,
                itemId
            )
            Type.CATEGORY -> RemoteItem.CategoryModel(
                UUID.fromString(id),
                position,
                tabId,
                itemId
            )
        }
    }

    private fun RemoteTab.toTabRequest(tabItems: List<RemoteItem>): CustomTab {
        return CustomTab(
            id.toString(),
            name,
            position,
            tabItems.map {
                it.toTabItemRequest()
            }
        )
    }

    private fun RemoteItem.toTabItemRequest(): CustomTabItems {
        return when (this) {
            is RemoteItem.ItemModel -> CustomTabItems(
                id.toString(),
                position,
                itemId,
                Type.ITEM.toString()
            )
            is RemoteItem.DiscountModel -> CustomTabItems(
                id.toString(),
                position,
                itemId,
                Type.DISCOUNT.toString()
            )
            is RemoteItem.CategoryModel -> CustomTabItems(
                id.toString(),
                position,
                itemId,
                Type.CATEGORY.toString()
            )
        }
    }

    /**
     * Carries a null name and position 0, because only the id of such a tab is known.
     */
    private fun emptyTab(id: UUID): RemoteTab {
        return RemoteTab(
            id,
            null,
            0
        )
    }

    /**
     * The constant names are the protocol values: toString is used when sending and valueOf when
     * receiving, so renaming a constant changes what is sent and what can be parsed.
     */
    enum class Type { ITEM, DISCOUNT, CATEGORY }
}

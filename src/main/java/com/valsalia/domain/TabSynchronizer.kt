package com.valsalia.domain

import com.valsalia.domain.interactor.processor.TabProcessor
import com.valsalia.domain.remote.BatchSyncRemote
import com.valsalia.domain.remote.SyncApi
import com.valsalia.domain.remote.SyncItemsRemote
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.repository.ShiftRepository2
import com.valsalia.domain.repository.TimeRepository
import kotlinx.coroutines.rx2.await
import app.logging2.Logger
import signals.UnitSignal
import java.util.UUID

/**
 * Every field is a val, so each call reads the tabs and the snapshot from the repositories again.
 */
class TabSynchronizer(
    private val lastTimeStampsRepository: LocalDataRepository,
    private val tabRepository: SaleRepository,
    private val tabRemote: BatchSyncRemote,
    private val tabProcessor: TabProcessor,
    private val productRepository: ProductRepository,
    private val syncCustomTabRepository: ShiftRepository2,
    private val tabItemsChangeNotifier: UnitSignal,
    private val timeRepository: TimeRepository
) {

    /**
     * The stored snapshot is converted into remote shapes and compared with the given tabs and
     * their flattened items. The current time becomes the timestamp of the returned data.
     */
    private suspend fun getUnsynchronizedChanges(tabs: Map<Placement.Custom, List<TabItem>>): SyncItemsRemote.RemoteSyncData {
        val (syncTabs, syncItems) = syncCustomTabRepository.loadCustomTabs()
        val timestamp = timeRepository.currentTimeMillis()
        return SyncBuilder(syncTabs.map { SyncItemsRemote.RemoteTab(it.id, it.name, it.position) }, syncItems.map(::fromSnapshot))
            .buildSyncData(
                tabs.keys.toList(),
                tabs.values.flatten(),
                timestamp
            )
    }

    /**
     * Builds a full tab with its real position and name. It is used for tabs missing from the
     * snapshot and when the snapshot is written.
     */
    private fun toRemoteTab(tab: Placement.Custom) = SyncItemsRemote.RemoteTab(tab.id, tab.name, tab.position)

    private fun toRemoteItem(item: TabItem): SyncItemsRemote.RemoteItem {
        // Each item kind becomes its remote model, carrying the id of the referenced product,
        // discount or category. Positions go out as they are, never as 0.
        return when (item) {
            is TabItem.Product -> {
                SyncItemsRemote.RemoteItem.ItemModel(item.id, item.position, item.tabId, item.product.id)
            }
            is TabItem.Discount -> {
                SyncItemsRemote.RemoteItem.DiscountModel(
                    item.id,
                    item.position,
                    item.tabId,
                    item.discount.id
                )
            }
            is TabItem.Category -> {
                SyncItemsRemote.RemoteItem.CategoryModel(
                    item.id,
                    item.position,
                    item.tabId,
                    item.category.id
                )
            }
        }
    }

    // The synced snapshot is stored in the sync API's shapes; these carry the same fields.
    private fun fromSnapshot(item: SyncApi.TabItem): SyncItemsRemote.RemoteItem = when (item) {
        is SyncApi.TabItem.Product -> SyncItemsRemote.RemoteItem.ItemModel(item.id, item.position, item.tabId, item.productId)
        is SyncApi.TabItem.Discount -> SyncItemsRemote.RemoteItem.DiscountModel(item.id, item.position, item.tabId, item.discountId)
        is SyncApi.TabItem.Category -> SyncItemsRemote.RemoteItem.CategoryModel(item.id, item.position, item.tabId, item.categoryId)
    }

    /**
     * This is the inverse of fromSnapshot, so an item written by pushCustomTabs reads back field
     * for field on the next sync.
     */
    private fun toSnapshot(item: SyncItemsRemote.RemoteItem): SyncApi.TabItem = when (item) {
        is SyncItemsRemote.RemoteItem.ItemModel -> SyncApi.TabItem.Product(item.id, item.position, item.tabId, item.itemId)
        is SyncItemsRemote.RemoteItem.DiscountModel -> SyncApi.TabItem.Discount(item.id, item.position, item.tabId, item.itemId)
        is SyncItemsRemote.RemoteItem.CategoryModel -> SyncApi.TabItem.Category(item.id, item.position, item.tabId, item.itemId)
    }

    // A position of 0 means "unchanged": take it from the existing item in the same tab
    private fun getTabPosition(it: SyncItemsRemote.RemoteItem, lookup: SyncLookup) =
        if (it.position == 0) {
            lookup.existingItemsById[it.id]
                ?.takeIf { foundItem -> foundItem.tabId == it.tabId }
                ?.position
                ?: throw IllegalStateException("Position cannot be 0 cause item with id ${it.id} not exist")
        } else {
            it.position
        }

    private fun mergeTab(
        it: SyncItemsRemote.RemoteTab,
        tab: Placement.Custom?
    ): Placement.Custom {
        // A tab new to this device needs a real position, and a missing name becomes an empty
        // string. Example: RemoteTab(7, null, 2) gives Custom(7, "", 2), while RemoteTab(7, null,
        // 0) throws.
        if (tab == null) {
            return if (it.position == 0) throw IllegalStateException("Sync tab position cannot be 0 if it does not exist in the system") else
                Placement.Custom(it.id, it.name ?: "", it.position)
        }
        // For a known tab, a null name and a 0 position keep the local values. Example: local (7,
        // "A", 3) with remote (7, null, 5) gives (7, "A", 5).
        require(it.id == tab.id) { "Tabs id are not equals: $it, $tab" }
        return Placement.Custom(
            it.id,
            it.name ?: tab.name,
            if (it.position == 0) tab.position else it.position
        )
    }

    private suspend fun mergeWith(
        tabs: Map<Placement.Custom, List<TabItem>>,
        remote: SyncItemsRemote.RemoteSyncData
    ): Map<Placement.Custom, List<TabItem>> {
        // Local tabs not deleted remotely are kept and updated from their remote match, and remote
        // tabs with no kept match are appended as new. An id that is both in deletedTabs and in
        // remote.tabs is therefore dropped and then re-added through mergeTab(it, null). A
        // mergeTab exception is not caught here, so it leaves synchronize before anything is
        // saved.
        val mergedTabs = tabs.keys
            .filter { tab -> tab.id !in remote.deletedTabs }
            .map { tab ->
                val it = remote.tabs.find { it.id == tab.id }
                if (it != null) mergeTab(it, tab) else tab
            }
            .toMutableList()
            .let { result ->
                result + remote.tabs.filter { it.id !in result.map { tab -> tab.id } }
                    .map { mergeTab(it, null) }
            }
        // Only categories and products referenced by incoming items are loaded, so the lookup
        // resolves remote items only. Discounts are loaded in full.
        val categoryIds = remote.tabItems.mapNotNull { (it as? SyncItemsRemote.RemoteItem.CategoryModel)?.itemId }.toSet()
        val productIds = remote.tabItems.mapNotNull { (it as? SyncItemsRemote.RemoteItem.ItemModel)?.itemId }.toSet()
        val categoryMap = productRepository.getProductCategories().filter { it.id in categoryIds }.associateBy { it.id }
        val productMap = productRepository.getProductsByIds(productIds).associateBy { it.id }
        val discountMap = productRepository.getDiscountsValue().associateBy { it.id }
        val existingItems = tabs.values.flatten()
        val existingItemsById = existingItems.associateBy { it.id }
        val lookup = SyncLookup(categoryMap, productMap, discountMap, existingItemsById)
        // An existing item that was updated remotely keeps its local version if conversion fails.
        // A new remote item that fails to convert is dropped by mapNotNull.
        val mergedItems = existingItems
            .filter { it.id !in remote.deletedItems }
            .map { item ->
                val remoteItem = remote.tabItems.find { it.id == item.id }
                remoteItem?.let { toDomainItem(it, lookup) } ?: item
            }
            .toMutableList()
            .let { result ->
                result + remote.tabItems
                    .filter { it.id !in result.map { tab -> tab.id } }
                    .mapNotNull { toDomainItem(it, lookup) }
            }

        // Items are grouped under their tab by tabId. An item whose tabId matches no merged tab
        // lands under no key and is left out of the saved map.
        return mergedTabs.associateWith { tab ->
            mergedItems.filter { item ->
                item.tabId == tab.id
            }
        }
    }

    private suspend fun synchronizeState(
        tabs: Map<Placement.Custom, List<TabItem>>,
        remote: SyncItemsRemote.RemoteSyncData
    ) {
        // The steps run in this order: merge, save, then store the merged state as the snapshot.
        // Each processor call is awaited, so the current tab is actualized before listeners are
        // signalled, and the banner state is refreshed last.
        val customMap = mergeWith(tabs, remote)
        tabRepository.saveSaleMetadata(customMap)
        pushCustomTabs(customMap)
        lastTimeStampsRepository.getById(remote.lastSync)
        tabProcessor.actualizeCurrentTab().await()
        tabItemsChangeNotifier.emit()
        tabProcessor.actualizeCurrentTabBannerState().await()
    }

    /**
     * The merged state is written with full positions and names, so the next SyncBuilder compares
     * by equality against real values.
     */
    private suspend fun pushCustomTabs(tabs: Map<Placement.Custom, List<TabItem>>) {
        val syncTabs = tabs.keys.map(::toRemoteTab)
        val syncItems = tabs.values.flatten().map(::toRemoteItem)
        syncCustomTabRepository.saveCustomTabs(syncTabs.map { SyncApi.SyncCustomTab(it.id, it.name, it.position) }, syncItems.map(::toSnapshot))
    }

    /**
     * The same local map feeds both the outgoing diff and the merge. The batch result is cast to
     * RemoteSyncData, so any other result type fails with ClassCastException before anything is
     * merged.
     */
    suspend fun synchronize() {
        val counts = tabRepository.clearSales()
        val changes = getUnsynchronizedChanges(counts)
        val lastTimestamp = lastTimeStampsRepository.rollbackLocal()
        val remoteSyncData = tabRemote.sendBatch(
            lastTimestamp,
            changes.tabs,
            changes.tabItems,
            changes.deletedTabs,
            changes.deletedItems
        ) as SyncItemsRemote.RemoteSyncData
        synchronizeState(counts, remoteSyncData)
    }

    /**
     * The class is inner so it can use the outer toRemoteTab and toRemoteItem. It holds the
     * snapshot in remote shapes.
     */
    private inner class SyncBuilder(
        private val synchronizedTabs: List<SyncItemsRemote.RemoteTab>,
        private val synchronizedItems: List<SyncItemsRemote.RemoteItem>
    ) {
        fun buildSyncData(
            tabs: List<Placement.Custom>,
            items: List<TabItem>,
            timestamp: Long
        ): SyncItemsRemote.RemoteSyncData {
            // Example: snapshot tabs {1: pos 1 "A", 2: pos 2 "B"} and local tabs {1: pos 3 "A", 3:
            // pos 1 "C"} give unsynced tabs [(1, null, 3), (3, "C", 1)] and removed tab ids [2].
            val unsyncedTabs = tabs.filterNot { isTabSynced(it) }.map { findRemoteTab(it) }
            // An item counts as unsynced when it is new or has moved to another position or tab,
            // and it is sent in full. Removals are snapshot ids that no current item has.
            val unsyncedItems = items.filterNot { isItemSynced(it) }.map { toRemoteItem(it) }
            val removedItemIds = synchronizedItems.filter { items.all { tab -> tab.id != it.id } }.map { it.id }
            val removedTabIds = synchronizedTabs.filter { tabs.all { tab -> tab.id != it.id } }.map { it.id }
            return SyncItemsRemote.RemoteSyncData(
                timestamp,
                unsyncedTabs,
                unsyncedItems,
                removedTabIds,
                removedItemIds
            )
        }

        // Sends only changed fields: an unchanged position is 0, an unchanged name is null
        fun findRemoteTab(tab: Placement.Custom): SyncItemsRemote.RemoteTab {
            val syncTab = synchronizedTabs.find { it.id == tab.id }
                ?: return toRemoteTab(tab)
            val position = if (syncTab.position != tab.position) tab.position else 0
            val name = if (syncTab.name != tab.name) tab.name else null
            return SyncItemsRemote.RemoteTab(tab.id, name, position)
        }

        /**
         * Only position and tabId are compared. An item missing from the snapshot counts as
         * unsynced.
         */
        fun isItemSynced(item: TabItem): Boolean {
            val syncedItem = synchronizedItems.find { it.id == item.id } ?: return false
            return item.position == syncedItem.position
                    && item.tabId == syncedItem.tabId
        }

        /**
         * A tab missing from the snapshot counts as unsynced, and findRemoteTab then sends it in
         * full.
         */
        fun isTabSynced(tab: Placement.Custom): Boolean {
            val syncedTab = synchronizedTabs.find { it.id == tab.id } ?: return false
            return tab.position == syncedTab.position && tab.name == syncedTab.name

        }
    }

    private fun toDomainItem(
        it: SyncItemsRemote.RemoteItem,
        lookup: SyncLookup
    ): TabItem? {
        // Any exception is logged and turned into null, so one bad item does not abort the merge.
        // This includes SyncError for an unknown entity and the position check in getTabPosition.
        return try {
            when (it) {
                is SyncItemsRemote.RemoteItem.CategoryModel -> {
                    val position = getTabPosition(it, lookup)
                    TabItem.Category(
                        it.id,
                        position,
                        it.tabId,
                        lookup.categories[it.itemId] ?: throw SyncError("Does not contain required category, id = ${it.itemId}")
                    )
                }
                is SyncItemsRemote.RemoteItem.ItemModel -> {
                    val position = getTabPosition(it, lookup)
                    TabItem.Product(
                        it.id,
                        position,
                        it.tabId,
                        lookup.products[it.itemId] ?: throw SyncError("Does not contain required product, id = ${it.itemId}")
                    )
                }
                is SyncItemsRemote.RemoteItem.DiscountModel -> {
                    val position = getTabPosition(it, lookup)
                    TabItem.Discount(
                        it.id,
                        position,
                        it.tabId,
                        lookup.discounts[it.itemId] ?: throw SyncError("Does not contain required discount, id = ${it.itemId}")
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error(throwable = e)
            null
        }
    }

    companion object

    class SyncError(text: String) : IllegalStateException(text)

    /**
     * Built once per merge. Categories, products and discounts are keyed by entity id for incoming
     * items, and existingItemsById holds the local items used to resolve 0 positions.
     */
    private data class SyncLookup(
        val categories: Map<Long, ProductCategory>,
        val products: Map<Long, Product>,
        val discounts: Map<Long, Discount>,
        val existingItemsById: Map<UUID, TabItem>
    )
}

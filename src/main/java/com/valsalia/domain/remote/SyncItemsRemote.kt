package com.valsalia.domain.remote

import com.valsalia.domain.Discount
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Modifier
import com.valsalia.domain.Outlet
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.ProductCategory
import java.util.UUID

/**
 * The backend's full sync after sign-in or start (SYNC_ON_LOAD), and the check of what changed
 * since the last one.
 */
interface SyncItemsRemote {
    suspend fun makeSyncWithBatchSize(batchSize: Int): SyncPayload
    suspend fun makeSyncFromTimestamp(lastSync: Long): SyncPayload
    suspend fun getOutdatedInfo(lastSync: Long): SyncItemsResult

    /** Everything the POS keeps locally, as one sync delivers it. */
    data class SyncPayload(
        val productUpdateResult: CatalogRemoteSource.ProductUpdateResult,
        val merchants: List<Merchant>,
        val stores: List<Outlet>,
        val paymentTypes: List<PaymentType>,
        val clientsResponse: CustomerRemote.SyncResult,
        val productCategories: List<ProductCategory>,
        val discounts: List<Discount>,
        val ownerProfile: OwnerProfile,
        val merchantRoles: List<MerchantRole>,
        val optionsSets: List<Modifier>,
        val catalogPrinters: List<PrinterSettings>,
        val catalogCategoryPrinters: List<KitchenCategory>,
        val saleTabData: RemoteSyncData,
        val predefinedTickets: PredefinedTickets.PredefinedTicketsResponse,
        val outdatedInfo: SyncItemsResult,
        val syncTimestamp: Long
    )

    /** Whether the shifts are outdated, as of the server's sync timestamp. */
    data class SyncItemsResult(val syncTS: Long, val shiftsOutdated: Boolean)

    /** The sale screen's custom tabs and their cells. */
    data class RemoteSyncData(
        val lastSync: Long,
        val tabs: List<RemoteTab>,
        val tabItems: List<RemoteItem>,
        val deletedTabs: List<UUID>,
        val deletedItems: List<UUID>
    )

    data class RemoteTab(val id: UUID, val name: String?, val position: Int)

    /** A cell of a custom tab: an item, a discount or a category, by its id. */
    sealed class RemoteItem {
        abstract val id: UUID
        abstract val position: Int
        abstract val tabId: UUID
        abstract val itemId: Long

        data class ItemModel(override val id: UUID, override val position: Int, override val tabId: UUID, override val itemId: Long) : RemoteItem()
        data class DiscountModel(override val id: UUID, override val position: Int, override val tabId: UUID, override val itemId: Long) : RemoteItem()
        data class CategoryModel(override val id: UUID, override val position: Int, override val tabId: UUID, override val itemId: Long) : RemoteItem()
    }
}

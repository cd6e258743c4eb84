package com.valsalia.domain.remote

import com.valsalia.domain.OwnerProfile
import io.reactivex.Single
import java.util.UUID

interface SyncApi {

    data class OutdatedInfo(val timestamp: Long, val shiftsOutdated: Boolean)

    fun fetchOutdatedInfo(clientUpdateTimestamp: Long): Single<OutdatedInfo>

    data class FullSyncResponse(
        val productSyncResult: CatalogRemote.SaveProductsResult.SaveProductsSuccess,
        val merchants: List<ValsaliaMerchant>,
        val outlet: List<OutletRemote>,
        val paymentTypes: List<PaymentTypeRemote>,
        val customersSyncResult: CustomerRemote.CustomerSyncResult,
        val categories: List<SimpleCategory>,
        val discounts: List<Discount2Remote>,
        val profile: OwnerProfile,
        val roles: List<RemoteRole>,
        val modifiers: List<ModifierRemote>,
        val printerSettingses: List<PrinterRemoteSettings>,
        val kitchenCategories: List<KitchenCategoryRemote>,
        val tabSyncResult: TabSyncResult,
        val predefinedTicketsResponse: PredefinedTickets.PredefinedTicketsResponse,
        val outdatedInfo: OutdatedInfo,
        val serverTimestamp: Long
    )

    fun fetchFullSync(clientUpdateTimestamp: Long): Single<FullSyncResponse>

    /**
     * The name is nullable, so a tab may arrive without one.
     */
    data class SyncCustomTab(
        val id: UUID,
        val name: String?,
        val position: Int
    )

    /**
     * Sealed, so a `when` over TabItem with no `else` must list Category, Discount and Product,
     * and any new item kind must be added to each such `when`.
     */
    sealed class TabItem {
        abstract val id: UUID
        abstract val position: Int
        abstract val tabId: UUID

        data class Category(
            override val id: UUID,
            override val position: Int,
            override val tabId: UUID,
            val categoryId: Long
        ) : TabItem()

        data class Discount(
            override val id: UUID,
            override val position: Int,
            override val tabId: UUID,
            val discountId: Long
        ) : TabItem()

        data class Product(
            override val id: UUID,
            override val position: Int,
            override val tabId: UUID,
            val productId: Long
        ) : TabItem()
    }

    /**
     * Deletions arrive as bare UUIDs of the same type as SyncCustomTab.id and TabItem.id, with no
     * name or position attached.
     */
    data class TabSyncResult(
        val timestamp: Long,
        val tabs: List<SyncCustomTab>,
        val items: List<TabItem>,
        val deletedTabsId: List<UUID>,
        val deletedItemsId: List<UUID>
    )

    fun fetchCustomTabs(lastChangeTimestamp: Int): Single<TabSyncResult>
}

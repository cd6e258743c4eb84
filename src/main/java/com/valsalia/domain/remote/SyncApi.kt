/*
 * Declares the remote contract for pulling sync data, where each call returns an RxJava Single
 * that emits one result or an error. One call reports whether client data is outdated, one returns
 * a full snapshot that bundles every synced entity list with nested results, and one returns
 * custom tab changes. Tab changes come as upserted tabs and items plus separate lists of deleted
 * ids.
 */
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
import io.reactivex.Single
import java.util.UUID

interface SyncApi {

    /**
     * Pairs a timestamp with a flag saying whether shift data specifically needs refreshing.
     */
    data class OutdatedInfo(val timestamp: Long, val shiftsOutdated: Boolean)

    /**
     * The client passes its last update timestamp so the server can judge what has changed since
     * then.
     */
    fun fetchOutdatedInfo(clientUpdateTimestamp: Long): Single<OutdatedInfo>

    /**
     * Carries an OutdatedInfo and a separate serverTimestamp, so the two timestamps can be stored
     * independently.
     */
    data class FullSyncResponse(
        val productSyncResult: CatalogRemote.SaveProductsResult.SaveProductsSuccess,
        val merchants: List<Merchant>,
        val outlet: List<Outlet>,
        val paymentTypes: List<PaymentType>,
        val customersSyncResult: CustomerRemote.SyncResult,
        val categories: List<ProductCategory>,
        val discounts: List<Discount>,
        val profile: OwnerProfile,
        val roles: List<MerchantRole>,
        val modifiers: List<Modifier>,
        val printerSettingses: List<PrinterSettings>,
        val kitchenCategories: List<KitchenCategory>,
        val tabSyncResult: TabSyncResult,
        val predefinedTicketsResponse: PredefinedTickets.PredefinedTicketsResponse,
        val outdatedInfo: OutdatedInfo,
        val serverTimestamp: Long
    )

    fun fetchFullSync(clientUpdateTimestamp: Long): Single<FullSyncResponse>

    data class SyncCustomTab(
        val id: UUID,
        val name: String?,
        val position: Int
    )

    /**
     * Sealed, so a when over TabItem covers exactly Category, Discount and Product. Each one
     * points at a catalog entity by a Long id next to its own UUID.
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

        /**
         * Inside TabItem this nested name shadows the imported domain Discount, while
         * FullSyncResponse still refers to the domain class.
         */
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
     * Removals arrive only as id lists, apart from the upserted tabs and items.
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

package com.valsalia.data.repository.requery

import com.valsalia.data.entity.SyncCustomTabRequery
import com.valsalia.data.entity.SyncCustomTabRequeryEntity
import com.valsalia.data.entity.SyncCustomTabSaleItemRequery
import com.valsalia.data.entity.SyncCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.mapToDomain
import com.valsalia.domain.remote.SyncApi
import com.valsalia.domain.repository.ProductRepository2
import com.valsalia.requery.CoroutineEntityStore

class SyncCustomTabRequeryRepository(private val database: CoroutineEntityStore) : ProductRepository2 {

    /**
     * Returns the mapped tab rows paired with the mapped sale-item rows, tabs first.
     */
    override suspend fun clearDrafts(): Pair<List<SyncApi.SyncCustomTab>, List<SyncApi.TabItem>> {
        return database.query {
            val clientTabs = e(SyncCustomTabRequery::class).get().toList().map { it.mapToDomain() }
            val items = e(SyncCustomTabSaleItemRequery::class).get().toList().map { it.mapToDomain() }
            clientTabs to items
        }
    }

    override suspend fun mergeItems(
        tabs: List<SyncApi.SyncCustomTab>,
        items: List<SyncApi.TabItem>
    ) {
        // All four steps share one transaction. Both tables are handled before the new tabs and
        // items from the given lists are written.
        database.withTransaction {
            a(SyncCustomTabRequery::class).get().call()
            a(SyncCustomTabSaleItemRequery::class).get().call()
            w0(tabs.map { SyncCustomTabRequeryEntity().apply { fillFromDomain(it) } })
            w0(items.map { SyncCustomTabSaleItemRequeryEntity().apply { fillFromDomain(it) } })
        }
    }
}

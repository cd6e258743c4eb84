/*
 * Stores synced custom tabs and their sale items in the requery database, mapping each row to and
 * from its SyncApi domain form. Saving replaces the contents of both tables, and loading returns
 * every stored tab and item together as one pair.
 */
package com.valsalia.data.repository.requery

import com.valsalia.data.entity.SyncCustomTabRequery
import com.valsalia.data.entity.SyncCustomTabRequeryEntity
import com.valsalia.data.entity.SyncCustomTabSaleItemRequery
import com.valsalia.data.entity.SyncCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.mapToDomain
import com.valsalia.domain.remote.SyncApi
import com.valsalia.domain.repository.ShiftRepository2
import com.valsalia.requery.CoroutineEntityStore

class SyncCustomTabRequeryRepository(private val database: CoroutineEntityStore) : ShiftRepository2 {

    override suspend fun loadCustomTabs(): Pair<List<SyncApi.SyncCustomTab>, List<SyncApi.TabItem>> {
        // Both selects run inside the same query block, so tabs and items come from one call and
        // are returned as a pair with the tabs first.
        return database.query {
            val clientTabs = select(SyncCustomTabRequery::class).get().toList().map { it.mapToDomain() }
            val items = select(SyncCustomTabSaleItemRequery::class).get().toList().map { it.mapToDomain() }
            clientTabs to items
        }
    }

    override suspend fun saveCustomTabs(
        tabs: List<SyncApi.SyncCustomTab>,
        items: List<SyncApi.TabItem>
    ) {
        // Both tables are cleared before the new rows are inserted, all inside one transaction
        // block. Passing empty lists therefore leaves both tables empty.
        database.withTransaction {
            delete(SyncCustomTabRequery::class).get().call()
            delete(SyncCustomTabSaleItemRequery::class).get().call()
            insert(tabs.map { SyncCustomTabRequeryEntity().apply { fillFromDomain(it) } })
            insert(items.map { SyncCustomTabSaleItemRequeryEntity().apply { fillFromDomain(it) } })
        }
    }
}

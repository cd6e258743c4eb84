/*
 * Stores custom sale tabs and their product, discount and category items in a requery store behind
 * SaleRepository. Tabs live in one table and items in three, one per TabItem variant. On write,
 * toEntity picks the item table; on read, loadTabItems merges the three tables and sorts the
 * result by position. Bulk writes and item deletes run inside withTransaction, while single reads
 * and writes go through select, query, insert or upsert on the shared CoroutineEntityStore.
 */
package com.valsalia.data.repository.requery

import io.requery.Persistable
import io.requery.kotlin.BlockingEntityStore
import com.valsalia.data.entity.CategoryCustomTabSaleItemRequery
import com.valsalia.data.entity.CategoryCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.CustomSaleItemTabRequery
import com.valsalia.data.entity.CustomSaleItemTabRequeryEntity
import com.valsalia.data.entity.DiscountCustomTabSaleItemRequery
import com.valsalia.data.entity.DiscountCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.ProductCustomTabSaleItemRequery
import com.valsalia.data.entity.ProductCustomTabSaleItemRequeryEntity
import com.valsalia.data.entity.fillFromDomain
import com.valsalia.data.entity.toDomain
import com.valsalia.domain.Placement
import com.valsalia.domain.TabItem
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.requery.CoroutineEntityStore
import io.requery.meta.AttributeDelegate
import java.util.UUID

class SaleItemsCustomTabRequeryRepository(
    private val database: CoroutineEntityStore
) : SaleRepository {

    override suspend fun getAllSales(): List<Placement.Custom> {
        return database.select(CustomSaleItemTabRequery::class) {
            // Resolves the query attribute mapped to the position property
            val property = CustomSaleItemTabRequery::position
            // Finds the first requery type whose class or base type is CustomSaleItemTabRequery;
            // if there is none, the query throws UnsupportedOperationException.
            val type = AttributeDelegate.types
                .filter {
                    it.classType == CustomSaleItemTabRequery::class.java ||
                        it.baseType == CustomSaleItemTabRequery::class.java
                }
                .firstOrNull()
                ?: throw UnsupportedOperationException(
                    "${CustomSaleItemTabRequery::class.java.simpleName}.${property.name} cannot be used in query"
                )
            // Matches an attribute by stripping the first "get" from its property name and
            // comparing without case, so "getPosition" becomes "Position" and matches "position".
            val attribute = type.attributes
                .filter { it.propertyName.replaceFirst("get", "").equals(property.name, ignoreCase = true) }
                .firstOrNull()
            // A missing match gives null, which also fails this check and throws.
            if (attribute !is AttributeDelegate<*, *>) {
                throw UnsupportedOperationException(
                    "${CustomSaleItemTabRequery::class.java.simpleName}.${property.name} cannot be used in query"
                )
            }
            // Tabs come back in ascending position before they are mapped to domain objects.
            orderBy(attribute.asc()).get()
        }.map { it.toDomain() }
    }

    override suspend fun getSaleById(id: UUID): Placement.Custom? {
        return database.query<Placement.Custom?> {
            // singleOrNull yields null when no row has this id, and also when more than one row
            // does.
            select(CustomSaleItemTabRequery::class)
                .where(CustomSaleItemTabRequeryEntity.ID.eq(id))
                .get().singleOrNull()?.toDomain()
        }
    }

    /**
     * Removes only the tab row with this placement's id; the item rows in the three item tables
     * are left in place.
     */
    override suspend fun getUnsyncedSales(placement: Placement.Custom) {
        deleteCustomTab(placement.id)
    }

    override suspend fun insertSale(placement: Placement.Custom) {
        database.insert(CustomSaleItemTabRequeryEntity().apply {
            fillFromDomain(placement)
        })
    }

    override suspend fun updateSale(placement: Placement.Custom) {
        // Unlike insertSale, upsert writes the tab whether or not a row with its key already
        // exists.
        database.upsert(CustomSaleItemTabRequeryEntity().apply {
            fillFromDomain(placement)
        })
    }

    override suspend fun addSaleItem(placement: Placement.Custom, tab: TabItem) {
        // The placement argument is not used; the item's own fields and its variant decide which
        // row is written.
        database.upsert(tab.toEntity())
    }

    override suspend fun markSaleSynced(placement: Placement.Custom): List<TabItem> {
        return database.query {
            loadTabItems(placement)
        }
    }

    override suspend fun saveSaleMetadata(
        tabs: Map<Placement.Custom, List<TabItem>>
    ) {
        // Replaces all stored tabs and items inside one withTransaction block: the four tables are
        // emptied, then every key and every item from the flattened lists is upserted. An empty
        // map leaves all four tables empty.
        database.withTransaction {
            delete(CustomSaleItemTabRequery::class).get().call()
            delete(ProductCustomTabSaleItemRequery::class).get().call()
            delete(CategoryCustomTabSaleItemRequery::class).get().call()
            delete(DiscountCustomTabSaleItemRequery::class).get().call()
            upsert(tabs.keys.map { CustomSaleItemTabRequeryEntity().apply { fillFromDomain(it) } })
            upsert(tabs.values.flatten().map { it.toEntity() })
        }
    }

    override suspend fun clearSales(): Map<Placement.Custom, List<TabItem>> {
        // Each tab triggers its own markSaleSynced query, and associateWith keeps the tabs as map
        // keys in getAllSales position order.
        return getAllSales()
            .associateWith { markSaleSynced(it) }
    }

    override suspend fun deleteSales(tabs: List<TabItem>) {
        // Upserts every given item in one transaction; nothing is deleted.
        database.withTransaction { saveItems(tabs) }
    }

    override suspend fun deleteSale(tab: TabItem) {
        // Passes the item's own id, so deleteAllItemsOfTab matches rows by that id.
        deleteAllItemsOfTab(tab.id)
    }

    suspend fun deleteAllItemsOfTab(tabId: UUID) {
        // In each of the three item tables, deletes the rows whose ID column equals tabId, all
        // inside one transaction; TAB_ID is not consulted.
        database.withTransaction {
            delete(ProductCustomTabSaleItemRequery::class)
                .where(ProductCustomTabSaleItemRequeryEntity.ID.eq(tabId))
                .get().call()
            delete(CategoryCustomTabSaleItemRequery::class)
                .where(CategoryCustomTabSaleItemRequeryEntity.ID.eq(tabId))
                .get().call()
            delete(DiscountCustomTabSaleItemRequery::class)
                .where(DiscountCustomTabSaleItemRequeryEntity.ID.eq(tabId))
                .get().call()
        }
    }

    suspend fun deleteCustomTab(tabId: UUID) {
        database.query {
            delete(CustomSaleItemTabRequery::class)
                .where(CustomSaleItemTabRequeryEntity.ID.eq(tabId))
                .get().call()
        }
    }

    private fun BlockingEntityStore<Persistable>.saveItems(tabs: List<TabItem>) =
        upsert(tabs.map { it.toEntity() })

    private fun BlockingEntityStore<Persistable>.loadTabItems(
        placement: Placement.Custom
    ): List<TabItem> {
        val products = select(ProductCustomTabSaleItemRequery::class)
            .where(ProductCustomTabSaleItemRequeryEntity.TAB_ID.eq(placement.id))
            .get().map { it.toDomain() }

        val discounts = select(DiscountCustomTabSaleItemRequery::class)
            .where(DiscountCustomTabSaleItemRequeryEntity.TAB_ID.eq(placement.id))
            .get().map { it.toDomain() }

        val categories = select(CategoryCustomTabSaleItemRequery::class)
            .where(CategoryCustomTabSaleItemRequeryEntity.TAB_ID.eq(placement.id))
            .get().map { it.toDomain() }

        // sortedWith is stable, so items with equal positions stay in the order products, then
        // discounts, then categories.
        return (products + discounts + categories).sortedWith(TabItemComparator())
    }

    /**
     * Inside apply, this is the new entity, so this@toEntity names the TabItem being converted.
     */
    private fun TabItem.toEntity(): Persistable = when (this) {
        is TabItem.Product -> ProductCustomTabSaleItemRequeryEntity().apply { fillFromDomain(this@toEntity) }
        is TabItem.Discount -> DiscountCustomTabSaleItemRequeryEntity().apply { fillFromDomain(this@toEntity) }
        is TabItem.Category -> CategoryCustomTabSaleItemRequeryEntity().apply { fillFromDomain(this@toEntity) }
    }
}

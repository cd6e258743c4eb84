package com.valsalia.data.repository.requery

import query.b_2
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
import io.requery.meta.c_2
import wp.g_2
import java.util.UUID

class SaleItemsCustomTabRequeryRepository(
    private val database: CoroutineEntityStore
) : SaleRepository {

    /**
     * Loads every tab row, resolving the query attribute for the position property at runtime;
     * throws UnsupportedOperationException if it cannot be resolved.
     */
    override suspend fun getAllTabs(): List<Placement.CustomPlacement> {
        return database.select(CustomSaleItemTabRequery::class) {
            // Resolves the query attribute mapped to the position property
            val property = CustomSaleItemTabRequery::position
            val type = c_2.d.a()
                .filter {
                    // A type matches by its own class or its base type, so the generated entity
                    // class is found too.
                    it.b() == CustomSaleItemTabRequery::class.java ||
                        it.baseType == CustomSaleItemTabRequery::class.java
                }
                .firstOrNull()
                ?: throw UnsupportedOperationException(
                    "${CustomSaleItemTabRequery::class.java.simpleName}.${property.name} cannot be used in query"
                )
            val attribute = type.attributes
                .filter { it.B().replaceFirst("get", "").equals(property.name, ignoreCase = true) }
                .firstOrNull()
            // A null result also fails this check, so a missing attribute and one of another kind
            // throw the same error.
            if (attribute !is c_2) {
                throw UnsupportedOperationException(
                    "${CustomSaleItemTabRequery::class.java.simpleName}.${property.name} cannot be used in query"
                )
            }
            c(attribute.g0()).get()
        }.map { it.toDomain() }
    }

    /**
     * singleOrNull gives null both when no row has this id and when more than one does.
     */
    override suspend fun getSaleById(id: UUID): Placement.CustomPlacement? {
        return database.query<Placement.CustomPlacement?> {
            e(CustomSaleItemTabRequery::class)
                .d(CustomSaleItemTabRequeryEntity.ID.k(id))
                .get().singleOrNull()?.toDomain()
        }
    }

    override suspend fun getUnsyncedSales(placement: Placement.CustomPlacement) {
        deleteCustomTab(placement.id)
    }

    override suspend fun insertSale(placement: Placement.CustomPlacement) {
        database.insert(CustomSaleItemTabRequeryEntity().apply {
            fillFromDomain(placement)
        })
    }

    override suspend fun updateSale(placement: Placement.CustomPlacement) {
        // Upsert, so a row with the same id is replaced rather than duplicated.
        database.upsert(CustomSaleItemTabRequeryEntity().apply {
            fillFromDomain(placement)
        })
    }

    override suspend fun addSaleItem(placement: Placement.CustomPlacement, tab: TabItem) {
        database.upsert(tab.toEntity())
    }

    override suspend fun markSaleSynced(placement: Placement.CustomPlacement): List<TabItem> {
        return database.query {
            loadTabItems(placement)
        }
    }

    /**
     * Clears all four tables, then writes the given tabs and the items of all of them, inside one
     * transaction. An empty map leaves every table empty.
     */
    override suspend fun saveSaleMetadata(
        tabs: Map<Placement.CustomPlacement, List<TabItem>>
    ) {
        database.withTransaction {
            a(CustomSaleItemTabRequery::class).get().call()
            a(ProductCustomTabSaleItemRequery::class).get().call()
            a(CategoryCustomTabSaleItemRequery::class).get().call()
            a(DiscountCustomTabSaleItemRequery::class).get().call()
            B(tabs.keys.map { CustomSaleItemTabRequeryEntity().apply { fillFromDomain(it) } })
            B(tabs.values.flatten().map { it.toEntity() })
        }
    }

    /**
     * Runs a separate item query for each tab; each list comes back sorted by position.
     */
    override suspend fun getTabsAndItems(): Map<Placement.CustomPlacement, List<TabItem>> {
        return getAllTabs()
            .associateWith { markSaleSynced(it) }
    }

    override suspend fun deleteSales(tabs: List<TabItem>) {
        database.withTransaction { saveItems(tabs) }
    }

    override suspend fun deleteSale(tab: TabItem) {
        deleteAllItemsOfTab(tab.id)
    }

    suspend fun deleteAllItemsOfTab(tabId: UUID) {
        // The three deletes run in one transaction.
        database.withTransaction {
            a(ProductCustomTabSaleItemRequery::class)
                .d(ProductCustomTabSaleItemRequeryEntity.ID.k(tabId))
                .get().call()
            a(CategoryCustomTabSaleItemRequery::class)
                .d(CategoryCustomTabSaleItemRequeryEntity.ID.k(tabId))
                .get().call()
            a(DiscountCustomTabSaleItemRequery::class)
                .d(DiscountCustomTabSaleItemRequeryEntity.ID.k(tabId))
                .get().call()
        }
    }

    suspend fun deleteCustomTab(tabId: UUID) {
        database.query {
            // Deletes only the tab row; its item rows are not touched here.
            a(CustomSaleItemTabRequery::class)
                .d(CustomSaleItemTabRequeryEntity.ID.k(tabId))
                .get().call()
        }
    }

    private fun b_2.saveItems(tabs: List<TabItem>) =
        B(tabs.map { it.toEntity() })

    private fun b_2.loadTabItems(
        placement: Placement.CustomPlacement
    ): List<TabItem> {
        val products = e(ProductCustomTabSaleItemRequery::class)
            .d(ProductCustomTabSaleItemRequeryEntity.TAB_ID.k(placement.id))
            .get().map { it.toDomain() }

        val discounts = e(DiscountCustomTabSaleItemRequery::class)
            .d(DiscountCustomTabSaleItemRequeryEntity.TAB_ID.k(placement.id))
            .get().map { it.toDomain() }

        val categories = e(CategoryCustomTabSaleItemRequery::class)
            .d(CategoryCustomTabSaleItemRequeryEntity.TAB_ID.k(placement.id))
            .get().map { it.toDomain() }

        // sortedWith is stable, so items with equal positions stay in product, discount, category
        // order.
        return (products + discounts + categories).sortedWith(TabItemComparator())
    }

    /**
     * There is no else branch, so a new TabItem subtype needs a branch here before this compiles.
     */
    private fun TabItem.toEntity(): g_2 = when (this) {
        is TabItem.ProductItem -> ProductCustomTabSaleItemRequeryEntity().apply { fillFromDomain(this@toEntity) }
        is TabItem.DiscountItem -> DiscountCustomTabSaleItemRequeryEntity().apply { fillFromDomain(this@toEntity) }
        is TabItem.CategoryItem -> CategoryCustomTabSaleItemRequeryEntity().apply { fillFromDomain(this@toEntity) }
    }
}

package com.valsalia.domain.repository

import com.valsalia.domain.Placement
import com.valsalia.domain.TabItem
import java.util.UUID

/**
 * The custom sale tabs and the items placed on them. getAllSales gives the tabs; clearSales gives
 * every tab with its items (the map the callers re-index and store back with saveSaleMetadata).
 */
interface SaleRepository {
    suspend fun saveSaleMetadata(metadata: Map<Placement.Custom, List<TabItem>>)
    suspend fun getSaleById(id: UUID): Placement.Custom?
    suspend fun getAllSales(): List<Placement.Custom>
    suspend fun insertSale(sale: Placement.Custom)
    suspend fun updateSale(sale: Placement.Custom)
    suspend fun clearSales(): Map<Placement.Custom, List<TabItem>>
    suspend fun deleteSale(item: TabItem)
    suspend fun markSaleSynced(sale: Placement.Custom): List<TabItem>
    suspend fun addSaleItem(sale: Placement.Custom, item: TabItem)
    suspend fun getUnsyncedSales(sale: Placement.Custom)
    suspend fun deleteSales(sales: List<TabItem>)
}

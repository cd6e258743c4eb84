/*
 * Flattens the three synced tab item subtypes into one Persistable row: the subtype's own id goes
 * into entityId and a type tag records which subtype it was, so mapToDomain can rebuild that same
 * subtype.
 */
package com.valsalia.data.entity

import com.valsalia.domain.remote.SyncApi
import java.util.UUID
import io.requery.Persistable

interface SyncCustomTabSaleItemRequery : Persistable {
    val id: UUID
    var position: Int
    var tabId: UUID
    var entityId: Long
    var type: SyncCustomTabSaleItemType
}

fun SyncCustomTabSaleItemRequeryEntity.fillFromDomain(item: SyncApi.TabItem) {
    setId(item.id)
    position = item.position
    tabId = item.tabId
    entityId = when (item) {
        is SyncApi.TabItem.Product -> item.productId
        is SyncApi.TabItem.Discount -> item.discountId
        is SyncApi.TabItem.Category -> item.categoryId
    }
    // Both when blocks must list the same subtypes; a Discount with discountId 7 is stored as
    // entityId 7 with type DISCOUNT.
    type = when (item) {
        is SyncApi.TabItem.Product -> SyncCustomTabSaleItemType.PRODUCT
        is SyncApi.TabItem.Discount -> SyncCustomTabSaleItemType.DISCOUNT
        is SyncApi.TabItem.Category -> SyncCustomTabSaleItemType.CATEGORY
    }
}

fun SyncCustomTabSaleItemRequery.mapToDomain() =
    when (type) {
        SyncCustomTabSaleItemType.PRODUCT ->
            SyncApi.TabItem.Product(id, position, tabId, entityId)
        SyncCustomTabSaleItemType.DISCOUNT ->
            SyncApi.TabItem.Discount(id, position, tabId, entityId)
        SyncCustomTabSaleItemType.CATEGORY ->
            SyncApi.TabItem.Category(id, position, tabId, entityId)
    }

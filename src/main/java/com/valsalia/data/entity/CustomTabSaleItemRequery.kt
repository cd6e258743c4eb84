/*
 * Common fields of a custom-tab sale item, plus converters between the product, discount and
 * category entity kinds and the matching TabItem subtypes. Each fillFromDomain copies id, position
 * and tabId, then builds a new nested entity from the domain object and attaches it.
 */
package com.valsalia.data.entity

import com.valsalia.domain.TabItem

import java.util.UUID

interface CustomTabSaleItemRequery {
  val id: UUID
  var tabId: UUID
  var position: Int
}

internal fun ProductCustomTabSaleItemRequery.toDomain() =
    TabItem.Product(id, position, tabId, product.toDomain())

internal fun DiscountCustomTabSaleItemRequery.toDomain() =
    TabItem.Discount(id, position, tabId, discount.toDomain())

internal fun CategoryCustomTabSaleItemRequery.toDomain() =
    TabItem.Category(id, position, tabId, category.toDomain())

internal fun ProductCustomTabSaleItemRequeryEntity.fillFromDomain(item: TabItem.Product) {
  setId(item.id)
  position = item.position
  tabId = item.tabId
  // A fresh nested entity is created on every call instead of updating the one already held in
  // product.
  val entity = ProductRequeryEntity()
  entity.fillFromDomain(item.product)
  product = entity
}

internal fun DiscountCustomTabSaleItemRequeryEntity.fillFromDomain(item: TabItem.Discount) {
  setId(item.id)
  position = item.position
  tabId = item.tabId
  val entity = DiscountRequeryEntity()
  entity.fillFromDomain(item.discount)
  discount = entity
}

internal fun CategoryCustomTabSaleItemRequeryEntity.fillFromDomain(item: TabItem.Category) {
  setId(item.id)
  position = item.position
  tabId = item.tabId
  val entity = ProductCategoryRequeryEntity()
  entity.fillFromDomain(item.category)
  category = entity
}

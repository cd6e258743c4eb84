package com.valsalia.data.entity

/**
 * Tags which tab item subtype a stored row's entityId refers to.
 */
enum class SyncCustomTabSaleItemType {
    PRODUCT, DISCOUNT, CATEGORY
}

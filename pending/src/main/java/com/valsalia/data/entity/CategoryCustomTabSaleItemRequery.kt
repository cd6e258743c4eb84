package com.valsalia.data.entity

import persistence.ForeignKey
import persistence.ProxyEntity

/**
 * The category is held as a foreign key to its own row rather than as a copied value.
 */
interface CategoryCustomTabSaleItemRequery : CustomTabSaleItemRequery, ProxyEntity {
    @get:ForeignKey
    var category: ProductCategoryRequery
}

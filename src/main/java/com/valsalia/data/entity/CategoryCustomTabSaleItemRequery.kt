/*
 * Custom tab sale item linked to one product category by a foreign key.
 */
package com.valsalia.data.entity

import io.requery.ForeignKey
import io.requery.Persistable

interface CategoryCustomTabSaleItemRequery : CustomTabSaleItemRequery, Persistable {
    @get:ForeignKey
    var category: ProductCategoryRequery
}

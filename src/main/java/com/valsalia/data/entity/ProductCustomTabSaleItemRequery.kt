/*
 * Tab sale item entity in which many items may point to one product.
 */
package com.valsalia.data.entity

import io.requery.Persistable
import io.requery.ManyToOne

internal interface ProductCustomTabSaleItemRequery : CustomTabSaleItemRequery, Persistable {

    @get:ManyToOne
    var product: ProductRequery

}

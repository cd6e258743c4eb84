/*
 * Declares a stored product variation with its own price, stock, codes and option value names,
 * linked many-to-one back to its product.
 */
package com.valsalia.data.entity

import io.requery.ManyToOne
import io.requery.Persistable

interface ProductVariationRequery: Persistable {
    val id: Long
    var virtualOrdering: Long
    var listValueNames: ArrayList<String>
    var price: Long
    var count: Long
    var isFreePrice: Boolean
    var primeCost: Long
    var sku: String
    var criticalCount: Long?
    var barcode: String
    @get:ManyToOne
    var product: ProductRequery
    var isAvailableForSale: Boolean
}

package com.valsalia.data.entity

import up.d_2
import up.g_2

interface ProductVariationRequery: g_2 {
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
    /**
     * Back-reference to the owning product. fillFromDomain sets it to the product whose list holds
     * this variation.
     */
    @get:d_2
    var product: ProductRequery
    var isAvailableForSale: Boolean
}

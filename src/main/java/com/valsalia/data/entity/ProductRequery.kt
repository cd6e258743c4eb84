/*
 * Declares the stored form of a product for requery: scalar fields, one-to-many variation and
 * ingredient lists, and the representation split into image source, color, custom color and shape
 * columns.
 */
package com.valsalia.data.entity

import io.requery.OneToMany
import io.requery.Persistable

interface ProductRequery: Persistable {
    val id: Long
    var name: String
    var count: Long
    var keepCount: Boolean
    var price: Long
    var isFreePrice: Boolean
    @get:OneToMany
    val variations: MutableList<ProductVariationRequery>
    var sku: String
    var barcode: String
    /**
     * Both hold an id set as one joined string.
     */
    var modifierIds: String
    var taxIds: String
    @get:OneToMany
    val ingredients: MutableList<ProductIngredientRequery>
    var imageSrc: String?
    var color: String?
    var customColor: Int?
    var shape: String?
    var criticalCount: Long?
    var primeCost: Long
    var description: String?
    var useProduction: Boolean
    var productCategoryId: Long?
    var isAvailableForSale: Boolean
    var complex: Boolean
    var isWeightItem: Boolean

}

package com.valsalia.data.entity

import persistence.Entity
import persistence.Relation

/**
 * Ingredients of product.
 * All products may have ingredients list.
 */
internal interface ProductIngredientRequery : Entity {

    fun getProductId(): Long

    /**
     * 0 means no variation. The mapping maps a null variantId to 0 and back.
     */
    var variationId: Long

    var quantity: Long

    @Relation
    fun getProductRef(): ProductRequery

    fun setProductRef(product: ProductRequery)

}

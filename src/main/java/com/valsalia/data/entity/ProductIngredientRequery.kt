package com.valsalia.data.entity

import io.requery.Persistable
import io.requery.ManyToOne

/**
 * Ingredients of product.
 * All products may have ingredients list.
 */
interface ProductIngredientRequery : Persistable {

    fun getProductId(): Long

    /**
     * 0 means no variation. The mapping maps a null variantId to 0 and back.
     */
    var variationId: Long

    var quantity: Long

    @ManyToOne
    fun getProductRef(): ProductRequery

    fun setProductRef(product: ProductRequery)

}

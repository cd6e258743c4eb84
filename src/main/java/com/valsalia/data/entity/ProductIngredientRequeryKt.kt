/*
 * Maps product ingredients between the domain model and the requery entity, storing a missing
 * variant as NO_VARIATION and reading that value back as null.
 */
package com.valsalia.data.entity

import com.valsalia.domain.Product

/**
 * A real variant id of 0 would therefore be read back as null.
 */
private const val NO_VARIATION: Long = 0

internal fun ProductIngredientRequeryEntity.fillFromDomain(ingredient: Product.Ingredient, product: ProductRequery) {
    setProductId(ingredient.productId)
    variationId = ingredient.variantId ?: NO_VARIATION
    quantity = ingredient.quantity
    setProductRef(product)
}

internal fun ProductIngredientRequery.toDomain(): Product.Ingredient {
    return Product.Ingredient(
        productId = getProductId(),
        variantId = variationId.takeIf { it != NO_VARIATION },
        quantity = quantity,
    )
}

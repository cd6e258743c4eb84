@file:JvmName("ProductVariationRequeryKt")

package com.valsalia.data.entity

import com.valsalia.domain.Product.ProductVariant

/**
 * The parent entity is passed in so each variation points back to it. The id is taken from the
 * domain variant.
 */
internal fun ProductVariationRequeryEntity.fillFromDomain(
    variation: ProductVariant,
    product: ProductRequery
) {
    setId(variation.id)
    virtualOrdering = variation.virtualOrdering
    // Copied into a new ArrayList, so later changes to the domain list do not reach the entity.
    listValueNames = ArrayList(variation.listValueNames)
    price = variation.price
    count = variation.count
    isFreePrice = variation.freePrice
    primeCost = variation.primeCost
    sku = variation.sku
    barcode = variation.barcode
    isAvailableForSale = variation.availableForSale
    criticalCount = variation.criticalCount
    this.product = product
}

internal fun ProductVariationRequery.toDomain(): ProductVariant {
    return ProductVariant(
        id = id,
        virtualOrdering = virtualOrdering,
        listValueNames = listValueNames,
        price = price,
        count = count,
        primeCost = primeCost,
        freePrice = isFreePrice,
        sku = sku,
        criticalCount = criticalCount,
        barcode = barcode,
        availableForSale = isAvailableForSale
    )
}

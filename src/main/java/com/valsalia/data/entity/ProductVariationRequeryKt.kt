@file:JvmName("ProductVariationRequeryKt")

package com.valsalia.data.entity

import com.valsalia.domain.Product.Variation

internal fun ProductVariationRequeryEntity.fillFromDomain(
    variation: Variation,
    product: ProductRequery
) {
    setId(variation.id)
    virtualOrdering = variation.virtualOrdering
    listValueNames = ArrayList(variation.optionsValues)
    price = variation.price
    count = variation.count
    isFreePrice = variation.isFreePrice
    primeCost = variation.primeCost
    sku = variation.sku
    barcode = variation.barcode
    isAvailableForSale = variation.isAvailableForSale
    criticalCount = variation.criticalCount
    // This sets the back link to the product entity whose variations list holds this child.
    this.product = product
}

internal fun ProductVariationRequery.toDomain(): Variation {
    return Variation(
        id = id,
        virtualOrdering = virtualOrdering,
        optionsValues = listValueNames,
        price = price,
        count = count,
        primeCost = primeCost,
        isFreePrice = isFreePrice,
        sku = sku,
        criticalCount = criticalCount,
        barcode = barcode,
        isAvailableForSale = isAvailableForSale
    )
}

/*
 * Converts variations between domain and view models, copying shared fields one to one.
 */
package app.providers

import com.valsalia.domain.Product

/**
 * Drops the view-only isSelected, salePrice and barcodeButton.
 */
fun VariationViewModel.toDomainVariation() = Product.Variation(
    id = id,
    virtualOrdering = virtualOrdering,
    optionsValues = optionsValues,
    price = price,
    count = count,
    isFreePrice = isFreePrice,
    isAvailableForSale = isAvailableForSale,
    primeCost = primeCost,
    sku = sku,
    barcode = barcode,
    criticalCount = criticalCount
)

/**
 * A null salePrice falls back to price, so price 500 with none yields salePrice 500; barcodeButton
 * keeps its default false.
 */
fun Product.Variation.toViewModel(salePrice: Long?, isSelected: Boolean) = VariationViewModel(
    id = id,
    virtualOrdering = virtualOrdering,
    optionsValues = optionsValues,
    price = price,
    count = count,
    isFreePrice = isFreePrice,
    primeCost = primeCost,
    sku = sku,
    barcode = barcode,
    isSelected = isSelected,
    salePrice = salePrice ?: price,
    isAvailableForSale = isAvailableForSale,
    criticalCount = criticalCount
)

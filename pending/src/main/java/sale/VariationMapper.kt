/*
 * Converts variants between the sale-screen VariationViewModel and the domain
 * Product.ProductVariant in both directions. Going to the domain drops the screen-only isSelected,
 * salePrice and barcodeButton; coming back, the caller supplies the selection flag and an optional
 * sale price.
 */
package sale

import com.valsalia.domain.Product

fun VariationViewModel.convertToDomain(): Product.ProductVariant {
    // Arguments are positional, so their order must match the ProductVariant constructor; several
    // neighbours are Long or Boolean, and a swap would still compile.
    return Product.ProductVariant(
        id,
        virtualOrdering,
        optionsValues,
        price,
        count,
        isFreePrice,
        isAvailableForSale,
        primeCost,
        sku,
        barcode,
        criticalCount
    )
}

fun Product.ProductVariant.fromDomain(
    salePrice: Long?,
    isSelected: Boolean
): VariationViewModel {
    // A null salePrice falls back to the variant's price (price 500, no sale price gives salePrice
    // 500); barcodeButton keeps its default false.
    return VariationViewModel(
        id = this.id,
        virtualOrdering = this.virtualOrdering,
        optionsValues = this.optionsValues,
        price = this.price,
        count = this.count,
        isFreePrice = this.isFreePrice,
        primeCost = this.primeCost,
        sku = this.sku,
        barcode = this.barcode,
        isSelected = isSelected,
        salePrice = salePrice ?: this.price,
        isAvailableForSale = this.isAvailableForSale,
        criticalCount = this.criticalCount
    )
}

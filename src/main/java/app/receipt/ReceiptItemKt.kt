/*
 * Helpers for receipt items: a generic copy that swaps in a calculation for each supported item
 * type, a factory building a SimpleReceiptItem from a Product and its first saleable variation, a
 * list update keyed by localUUID, and a variation-to-snapshot conversion.
 */
package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Product
import com.valsalia.domain.Tax

/**
 * Dispatches on the runtime type, and any unlisted type throws IllegalStateException naming its
 * class. The cast to R is unchecked, so the result fits R only when the branch returns the
 * receiver's own class.
 */
@Suppress("UNCHECKED_CAST")
fun <R : ReceiptItemBase> R.copy(calculation: ReceiptItemCalculation): R = when (this) {
    is SimpleReceiptItem -> copy(receiptItemCalculation = calculation)
    is DiscountableReceiptItem -> copy(receiptItemCalculation = calculation)
    is ReceiptLine -> copyWith(receiptItemCalculation = calculation)
    is ParentReceiptItem -> withCalculation(calculation)
    is ChildReceiptItem -> withQuantity(receiptItemCalculation = calculation)
    else -> throw IllegalStateException("Unsupported ReceiptItem type: ${javaClass.simpleName}")
} as R

// First variation available for sale in display order, or null when it has a free price.
private fun findMatchingDiscount(product: Product): Product.Variation? {
    val variations = product.variations
    // A missing or empty variation map yields null, so createSimpleItem uses the product's own
    // price.
    if (variations.isNullOrEmpty()) return null
    // When variations exist but none is available for sale, the result is null.
    // Ties in virtualOrdering keep map iteration order, since sortedBy is stable.
    return variations.values
        .sortedBy { it.virtualOrdering }
        .firstOrNull { it.isAvailableForSale }
        ?.let { if (it.isFreePrice) null else it }
}

fun Product.createSimpleItem(
    discounts: Map<DiscountKey, Discount>,
    productTaxes: Map<Long, Tax>,
): SimpleReceiptItem {
    // Holds the chosen Product.Variation, and null selects the product-price branch.
    val discount = findMatchingDiscount(this)
    val variationIds = variations?.values.orEmpty().map { it.id }.toSet()
    // Shared by both branches. variationsIds lists every variation, not only the chosen one.
    // taxPermanentIds comes from tax rates, so two taxes with equal rates give one entry.
    val productSnapshot = ReceiptItemBase.ProductSnapshot(
        appliedModifiers = emptyList(),
        variationsIds = variationIds,
        isFreePrice = isFreePrice,
        isFreeQuantity = isWeightItem,
        taxPermanentIds = productTaxes.values.map { it.rate }.toSet()
    )
    val receiptItemCalculation = ReceiptItemCalculation()
    return if (discount == null) {
        // Non-weight products start at quantity 1000 and weight products at 0.
        SimpleReceiptItem(
            index = id,
            name = name,
            price = salePrice,
            quantity = if (isWeightItem) 0L else 1000L,
            freePrice = isFreePrice,
            freeQuantity = isWeightItem,
            unitCost = primeCost,
            linkedId = productCategoryId,
            mapDiscounts = discounts,
            mapTaxes = productTaxes,
            productSnapshot = productSnapshot,
            receiptItemCalculation = receiptItemCalculation,
        )
    } else {
        // freePrice is always false here, because findMatchingDiscount returns null for free-price
        // variations. The snapshot still carries the product's isFreePrice.
        SimpleReceiptItem(
            index = id,
            name = name,
            price = discount.price,
            quantity = if (isWeightItem) 0L else 1000L,
            freePrice = discount.isFreePrice,
            freeQuantity = isWeightItem,
            unitCost = discount.primeCost,
            variations = discount.toReferenceInfo(),
            linkedId = productCategoryId,
            mapDiscounts = discounts,
            mapTaxes = productTaxes,
            productSnapshot = productSnapshot,
            receiptItemCalculation = receiptItemCalculation,
        )
    }
}

/**
 * Keeps the order and replaces every element whose localUUID matches. With no match, the contents
 * are unchanged.
 */
fun List<ReceiptItemBase>.replaceItem(updated: ReceiptItemBase) =
    map { if (it.localUUID == updated.localUUID) updated else it }

fun Product.Variation.toReferenceInfo() = ReceiptItemBase.AppliedVariationSnapshot(
    variationId = id,
    values = optionsValues,
)

package app.printer.receipt

import app.receipt.DiscountableReceiptItem

/**
 * Id of the item: [roundingReference] when it is set, otherwise [roundingAdjustment].
 */
val DiscountableReceiptItem.syncId: Long
    get() = effectiveSyncId

/**
 * Collapses [DiscountableReceiptItem]s into a single representative item per group by summing
 * quantities. Items that should never merge (e.g. free-price items) occupy their own entry in
 * the result map. The result is ordered by the input position of each group's representative item.
 */
fun Iterable<DiscountableReceiptItem>.groupItems(): List<DiscountableReceiptItem> =
    groupByKey()

/**
 * Free-price items are keyed by their sync id, so each of them lands in its own group.
 */
private val DiscountableReceiptItem.groupKey: ItemGroupKey
    get() {
        if (freePrice) {
            // Each free-price item occupies its own entry — never merged with another item.
            return ItemGroupKey.Ungroupable(syncId)
        }
        // Modifier option ids are compared as a set, so their order does not matter.
        val itemVariant = variations
        return ItemGroupKey.Groupable(
            productId = index,
            variantId = itemVariant?.variationId,
            name = name,
            comment = comment,
            modifierOptionsIds = options.keys,
            isVoided = taxIncluded
        )
    }

private val DiscountableReceiptItem.effectiveSyncId: Long
    get() = roundingReference ?: roundingAdjustment

private fun Iterable<DiscountableReceiptItem>.groupByKey(): List<DiscountableReceiptItem> =
    withIndex()
        .groupBy { it.value.groupKey }
        .map { (key, entries) ->
            when (key) {
                is ItemGroupKey.Groupable -> entries.last().let { (lastIndex, lastItem) ->
                    val mergedQuantity = entries.sumOf { it.value.quantity }
                    // Only quantity is summed; every other field and the position come from the
                    // last item. Example: quantities 1 and 2 at positions 0 and 3 become one item
                    // of quantity 3 at position 3.
                    IndexedValue(lastIndex, lastItem.copy(quantity = mergedQuantity))
                }

                // An ungroupable key is expected to hold exactly one item
                is ItemGroupKey.Ungroupable -> {
                    // Throws IllegalArgumentException when more than one item shares an
                    // ungroupable key.
                    require(entries.size == 1) { "Multiple indexedItems for ungroupable key" }
                    entries.first()
                }
            }
        }
        .sortedBy(IndexedValue<DiscountableReceiptItem>::index)
        .map(IndexedValue<DiscountableReceiptItem>::value)

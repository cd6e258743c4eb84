/*
 * Turns the domain's processing receipt state into the flag object that presenters route on,
 * mapping each item subtype to its own set of flags. When there is no processing item, the result
 * is an UNDEFINED type with every flag false, so callers always get a state to work with. canUnset
 * reports whether a pending variation remains, and fail is the shared way to stop when use-case
 * logic reaches a case it should not.
 */
package com.valsalia.presentantion.sale.sales

import app.providers.toReceiptItemType
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.presentantion.sale.model.ReceiptItemType

// True when the processing item has no pending variation
private fun ProcessingReceiptState.isUnprocessed()
    = processingItem.let {
        // A null item, an open item and any other subtype all count as unprocessed; only new or
        // unsaved items with a processingVariation set do not.
        when (it) {
            is ReceiptItemState.NewItemState -> it.processingVariation == null
            is ReceiptItemState.UnsavedItemState -> it.processingVariation == null
            is ReceiptItemState.OpenItemState -> true
            else -> true
        }
    }

/**
 * New items keep their own flags, and a preview also forces needGeneral; unsaved items keep only
 * needPrice; open items need nothing. hasVariations is true only when the variations collection
 * holds at least one value, so a null or empty one gives false.
 */
private fun ReceiptItemState.mapItem(): SmartRouterProcessingReceiptItemState {
    return when (this) {
        is ReceiptItemState.NewItemState ->
            SmartRouterProcessingReceiptItemState(
                receiptItemType = item.toReceiptItemType(),
                needPrice = needPrice,
                needQuantity = needQuantity,
                needGeneral = needGeneral || preview,
                needVariation = hasVariations(),
                hasVariations = !item.variations?.values.isNullOrEmpty()
            )
        is ReceiptItemState.UnsavedItemState ->
            SmartRouterProcessingReceiptItemState(
                receiptItemType = item.toReceiptItemType(),
                needPrice = needPrice,
                needQuantity = false,
                needGeneral = false,
                needVariation = false,
                hasVariations = !item.variations?.values.isNullOrEmpty()
            )
        is ReceiptItemState.OpenItemState ->
            SmartRouterProcessingReceiptItemState(
                receiptItemType = item.toReceiptItemType(),
                needPrice = false,
                needQuantity = false,
                needGeneral = false,
                needVariation = false,
                hasVariations = false
            )
    }
}

internal fun ProcessingReceiptState.getItemState(): SmartRouterProcessingReceiptItemState {
    // The item is mapped first, and the null branch supplies the all-false default.
    return when (val itemState = processingItem?.mapItem()) {
        null -> {
            SmartRouterProcessingReceiptItemState(
                ReceiptItemType.UNDEFINED,
                needPrice = false,
                needQuantity = false,
                needGeneral = false,
                needVariation = false,
                hasVariations = false
            )
        }
        else -> {
            itemState
        }
    }
}

internal fun ProcessingReceiptState.canUnset() = isUnprocessed()
/**
 * The Nothing return type lets callers use fail() wherever a value is expected, and it always
 * throws IllegalStateException.
 */
internal fun fail(): Nothing = failUseCaseLogic()

private fun failUseCaseLogic(): Nothing {
    throw IllegalStateException("Oops, check use-case logic!")
}

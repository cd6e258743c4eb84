/*
 * Turns receipt domain objects into printer receipt models and merges matching item lines before
 * printing. mapReceipt picks a conversion by receipt subtype: sale-style receipts go through
 * toSaleReceipt and refunds through toExchangeReceipt. Both map each line with toReceiptItemRecord
 * and then hand the list to groupItems. groupItems collapses lines whose ReceiptItemComplexKey is
 * equal, so lines that differ in product, variation id, price, comment, option, tax or discount
 * ids, or the added-tax flag stay apart. Totals, tax sums and bonus amounts are copied from the
 * receipt's calculation and are not recomputed after grouping.
 */
package com.valsalia.domain.interactor.processor

import app.printer.receipt.ReceiptPrinter
import app.printer.receipt.ReceiptPrinter.PrintReceiptItem
import app.receipt.ReceiptItemBase
import com.valsalia.domain.Tax
import receipt.DiscountedReceiptSale
import receipt.OpenReceipt
import receipt.ReceiptBase
import receipt.ReceiptDraft
import receipt.ReceiptWithPayments
import receipt.BelroRio
import receipt.RefundReceipt

object ReceiptMapper {

    /**
     * The when is an expression with no else branch, so it compiles only while these four subtypes
     * cover every ReceiptBase; adding a subtype means adding a branch here.
     */
    fun mapReceipt(receipt: ReceiptBase, timestamp: Long): ReceiptPrinter.Receipt =
        when (receipt) {
            is OpenReceipt -> {
                // The local name shadows the parameter; grouping runs on the mapped printer items,
                // because toSaleReceipt itself returns the lines ungrouped.
                val receipt = receipt.toSaleReceipt(timestamp)
                receipt.copy(items = groupItems(receipt.items))
            }

            is ReceiptDraft,
            is BelroRio -> {
                // Drafts and BelroRio take the same sale path as open receipts, but toSaleReceipt
                // prints no comment for drafts.
                val receipt = receipt.toSaleReceipt(timestamp)
                receipt.copy(items = groupItems(receipt.items))
            }

            is RefundReceipt -> {
                // Refunds build a Refund model, which also carries the parent receipt's number and
                // date.
                val receipt = receipt.toExchangeReceipt()
                receipt.copy(items = groupItems(receipt.items))
            }
        }

    // Merges items with the same key into the last item of each group, summing quantities and amounts,
    // and keeps the original order of the items.
    fun groupItems(items: List<PrintReceiptItem>): List<PrintReceiptItem> {
        // withIndex keeps each line's position so the merged list can be put back in order; for
        // example A(qty 1), B, A(qty 2) at 0, 1, 2 give A at index 2 with qty 3 and B at index 1,
        // which sorts to B, A.
        return items.withIndex()
            .groupBy { it.value.toComplexKey() }
            .mapValues { (_, entries) ->
                if (entries.size == 1) {
                    // A line with no duplicate is kept unchanged, index included.
                    entries.first()
                } else {
                    // Only option keys found in the first entry are summed; an entry missing that
                    // key adds 0, and keys found only in later entries are dropped.
                    val firstItem = entries.first().value
                    // The merged line takes the last entry's index and all fields not summed here,
                    // such as name and variation, from the last entry.
                    IndexedValue(
                        index = entries.last().index,
                        value = entries.last().value.copy(
                            quantity  = entries.sumOf { it.value.quantity },
                            amountWithoutAddedTaxesBonusAndDiscounts =
                            entries.sumOf { it.value.amountWithoutAddedTaxesBonusAndDiscounts },
                            modifierOptionsWithAmount = firstItem.modifierOptionsWithAmount
                                .mapValues { (key, _) ->
                                    entries.sumOf { entry ->
                                        entry.value.modifierOptionsWithAmount[key] ?: 0L
                                    }
                                }
                        )
                    )
                }
            }
            .values
            .sortedBy { it.index }
            .map(IndexedValue<PrintReceiptItem>::value)
    }

}

/**
 * For a receipt with payments the receipt's own time wins and the argument is only a fallback.
 * The order number is the open ticket's number; other receipts print none.
 */
private fun ReceiptBase.toSaleReceipt(timestamp: Long): ReceiptPrinter.Receipt.Common {
    // Date is the receipt's own time when it has payments, otherwise the argument;
    // reducedRateForJapanTax is the first added tax on the first line that has one, or null.
    return ReceiptPrinter.Receipt.Common(
        orderNumber = (this as? OpenReceipt)?.receiptNumber,
        date = (this as? ReceiptWithPayments)?.timeMillis ?: timestamp,
        receiptNumber = (this as? ReceiptWithPayments)?.label,
        diningOptionName = diningOption?.name,
        comment = when (this) {
            is OpenReceipt -> comment
            is ReceiptDraft -> null
            is BelroRio -> comment
            is RefundReceipt -> null
        },
        items = items.map {
            // Lines are mapped one for one here; merging happens only in mapReceipt.
            it.toReceiptItemRecord()
        },
        discountsWithAmount = calculation.discountAmountSums,
        taxWithAmount = calculation.taxAmountSums,
        taxWithTaxableAmount = calculation.taxableAmountSums,
        taxWithTaxBaseAmount = calculation.taxBaseAmountSums,
        redeemedBonusAmount = calculation.totalBonusRedeemed,
        earnedBonusAmount = calculation.totalBonusEarned,
        balanceBonusAmount = null,
        hasIncludedTax = calculation.hasIncludedTax,
        hasAddedTax = calculation.hasAddedTax,
        finalAmountWithoutAddedTaxes = calculation.finalAmountWithoutAddedTaxes,
        finalAmount = calculation.finalAmount,
        payments = (this as? ReceiptWithPayments)?.payments.orEmpty(),
        reducedRateForJapanTax = items
            .find { it.taxes.any { it.value.type == Tax.Type.ADDED } }?.taxes?.values?.firstOrNull { it.type == Tax.Type.ADDED },
        totalBeforeTaxAmount = calculation.finalAmountMinusAddedTax,
        cashRegisterName = (this as? ReceiptWithPayments)?.cashRegisterName,
        serverGeneratedQrCode = (this as? ReceiptWithPayments)?.code
    )
}

/**
 * Builds a refund model from the refund's own time, number suffix and payments; the order number
 * is always null.
 */
private fun RefundReceipt.toExchangeReceipt(): ReceiptPrinter.Receipt.Refund {
    return ReceiptPrinter.Receipt.Refund(
        orderNumber = null,
        date = timeMillis,
        receiptNumber = numberSuffix,
        diningOptionName = diningOption?.name,
        comment = comment,
        items = items.map {
            it.toReceiptItemRecord()
        },
        discountsWithAmount = calculation.discountAmountSums,
        taxWithAmount = calculation.taxAmountSums,
        taxWithTaxableAmount = calculation.taxableAmountSums,
        taxWithTaxBaseAmount = calculation.taxBaseAmountSums,
        redeemedBonusAmount = calculation.totalBonusRedeemed,
        earnedBonusAmount = calculation.totalBonusEarned,
        balanceBonusAmount = null,
        hasIncludedTax = calculation.hasIncludedTax,
        hasAddedTax = calculation.hasAddedTax,
        finalAmountWithoutAddedTaxes = calculation.finalAmountWithoutAddedTaxes,
        finalAmount = calculation.finalAmount,
        payments = payments,
        reducedRateForJapanTax = items.find { it.taxes.any { it.value.type == Tax.Type.ADDED } }?.taxes?.values
            ?.firstOrNull { it.type == Tax.Type.ADDED },
        totalBeforeTaxAmount = calculation.finalAmountMinusAddedTax,
        cashRegisterName = cashRegisterName,
        originalReceiptInfo = ReceiptPrinter.Receipt.Refund.OriginalReceiptInfo(
            receiptNumber = parentReceiptNumber?.let { ReceiptWithPayments.formatNumber(it) }.orEmpty(),
            receiptDate = parentTimeMillis,
        ),
        serverGeneratedQrCode = code
    )
}

/**
 * reducedRateForJapan is true when any tax on the line is added to the price. It is also part of
 * the grouping key.
 */
private fun ReceiptItemBase.toReceiptItemRecord(): PrintReceiptItem {
    // productId is filled from the item's index, so grouping uses that value; discount ids come
    // from the ids of the discount keys.
    return PrintReceiptItem(
        productId = index,
        quantity = quantity,
        isWeightItem = freeQuantity,
        amountWithoutAddedTaxesBonusAndDiscounts = calculation.amountWithoutAddedTaxesBonusAndDiscounts,
        salePrice = price,
        modifierOptionsWithAmount = calculation.mapOptionAmountSums,
        comment = comment,
        variation = variations,
        name = name,
        appliedTaxIds = taxes.keys,
        appliedDiscountsIds = discounts.keys.map { it.id }.toSet(),
        appliedModifiersOptionsIds = options.keys,
        reducedRateForJapan = taxes.values.any { it.type == Tax.Type.ADDED }
    )
}

/**
 * As a data class, equality and hash compare every field, and the sets match regardless of element
 * order, which is what lets groupBy use it as a key.
 */
private data class ReceiptItemComplexKey(
    val productId:    Long,
    val variationId:  Long?,
    val salePrice:    Long,
    val comment:      String?,
    val appliedModifiersOptionsIds: Set<Long>,
    val appliedTaxIds:              Set<Long>,
    val appliedDiscountsIds:        Set<Long>,
    val reducedRateForJapan:        Boolean
)

/**
 * The variation is compared only by variationId, so lines with the same id but other variation
 * differences are merged.
 */
private fun PrintReceiptItem.toComplexKey(): ReceiptItemComplexKey =
    ReceiptItemComplexKey(
        productId                 = productId,
        variationId               = variation?.variationId,
        salePrice                 = salePrice,
        comment                   = comment,
        appliedModifiersOptionsIds = appliedModifiersOptionsIds,
        appliedTaxIds             = appliedTaxIds,
        appliedDiscountsIds       = appliedDiscountsIds,
        reducedRateForJapan       = reducedRateForJapan
    )

package com.valsalia.domain.interactor.processor

import lineitems.ReceiptItem
import app.receipt.calc.ReceiptPrinter
import app.receipt.calc.ReceiptPrinter.PrintReceiptItem
import receipt.ReceiptDraft
import receipt.OpenReceipt
import receipts.Receipt
import receipt.BelroRio
import app.receipt.ReceiptDetails
import receipt.RefundReceipt

object ReceiptMapper {

    /**
     * Every branch groups the products after mapping them. For refunds the timestamp argument is
     * ignored.
     */
    fun mapReceipt(receipt: Receipt, timestamp: Long): ReceiptPrinter.Receipt =
        when (receipt) {
            is OpenReceipt -> {
                val receipt = receipt.toSaleReceipt(timestamp)
                receipt.copy(products = groupItems(receipt.products))
            }

            is ReceiptDraft,
            is BelroRio -> {
                val receipt = receipt.toSaleReceipt(timestamp)
                receipt.copy(products = groupItems(receipt.products))
            }

            is RefundReceipt -> {
                // The refund's own timestamp is used, together with the original receipt's number
                // and date.
                val receipt = receipt.toExchangeReceipt()
                receipt.copy(products = groupItems(receipt.products))
            }
        }

    // Merges items with the same key into the last item of each group, summing quantities and amounts,
    // and keeps the original order of the items.
    fun groupItems(items: List<PrintReceiptItem>): List<PrintReceiptItem> {
        // Indices are kept because the groups come out in first-occurrence order and must be
        // re-sorted by the position each merged item takes.
        return items.withIndex()
            .groupBy { it.value.toComplexKey() }
            .mapValues { (_, entries) ->
                if (entries.size == 1) {
                    // A single entry is returned unchanged and keeps its own position.
                    entries.first()
                } else {
                    // Only the first entry's modifier keys are kept. A key missing from a later
                    // entry adds 0, and keys found only in later entries are dropped.
                    val firstItem = entries.first().value
                    // The merged item takes the index of the group's last entry. For example,
                    // A(qty 1), B, A(qty 2) becomes B, A(qty 3).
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
 * For ReceiptDetails the receipt's own timestamp wins and the argument is only a fallback. The
 * table name falls back to deviceId when empty, and is null if the receipt is neither OpenReceipt
 * nor ReceiptDetails.
 */
private fun Receipt.toSaleReceipt(timestamp: Long): ReceiptPrinter.Receipt.Common {
    return ReceiptPrinter.Receipt.Common(
        (this as? OpenReceipt)?.let { it.tableName.ifEmpty { it.deviceId } }
            ?: (this as? ReceiptDetails)?.let { it.tableName.ifEmpty { it.deviceId } },
        timestamp = (this as? ReceiptDetails)?.timestamp ?: timestamp,
        receiptNumber = (this as? ReceiptDetails)?.formattedNumber,
        diningOptionTitle = diningOption?.name,
        note = when (this) {
            is OpenReceipt -> note
            is ReceiptDraft -> null
            is BelroRio -> note
            is RefundReceipt -> null
        },
        products = lineItems.map {
            it.toReceiptItemRecord()
        },
        taxAmount = calculation.taxWithAmount,
        taxBaseAmount = calculation.taxWithTaxBaseAmount,
        taxableAmount = calculation.taxWithTaxableAmount,
        taxableAmountRaw = calculation.taxWithTaxableAmountRaw,
        totalBeforeTaxAmount = calculation.totalBeforeTaxAmount,
        totalTaxAmount = calculation.totalTaxAmount,
        tipAmount = (this as? ReceiptDetails)?.tipAmount,
        hasAddedTax = calculation.hasAddedTax,
        hasIncludedTax = calculation.hasIncludedTax,
        earnedBonusAmount = calculation.earnedBonusAmount,
        finalAmount = calculation.finalAmount,
        payments = (this as? ReceiptDetails)?.payments.orEmpty(),
        appliedTax = when (this) {
            is OpenReceipt -> items
            is ReceiptDraft -> items
            is BelroRio -> items
            is RefundReceipt -> items
        }
            .find { it.taxes.any { it.value.isAdded } }?.taxes?.values?.firstOrNull { it.isAdded },
        bonusAmount = calculation.finalAmount - calculation.discountTotal,
        comment = (this as? ReceiptDetails)?.comment,
        cardPaymentsTotal = (this as? ReceiptDetails)?.cardPaymentsTotal
    )
}

private fun RefundReceipt.toExchangeReceipt(): ReceiptPrinter.Receipt.Refund {
    return ReceiptPrinter.Receipt.Refund(
        tableName = tableName.ifEmpty { deviceId },
        timestamp = timestamp,
        receiptNumber = formattedNumber,
        diningOptionTitle = diningOption?.name,
        note = note,
        products = lineItems.map {
            it.toReceiptItemRecord()
        },
        taxAmount = calculation.taxWithAmount,
        taxBaseAmount = calculation.taxWithTaxBaseAmount,
        taxableAmount = calculation.taxWithTaxableAmount,
        taxableAmountRaw = calculation.taxWithTaxableAmountRaw,
        totalBeforeTaxAmount = calculation.totalBeforeTaxAmount,
        totalTaxAmount = calculation.totalTaxAmount,
        tipAmount = tipAmount,
        hasAddedTax = calculation.hasAddedTax,
        hasIncludedTax = calculation.hasIncludedTax,
        earnedBonusAmount = calculation.earnedBonusAmount,
        finalAmount = calculation.finalAmount,
        payments = payments.orEmpty(),
        appliedTax = items.find { it.taxes.any { it.value.isAdded } }?.taxes?.values
            ?.firstOrNull { it.isAdded },
        bonusAmount = calculation.finalAmount - calculation.discountTotal,
        comment = comment,
        originalReceipt = ReceiptPrinter.Receipt.Refund.OriginalReceiptInfo(
            receiptNumberWithPrefix = originalReceiptNumber,
            timestamp = originalReceiptDate,
        ),
        cardPaymentsTotal = cardPaymentsTotal
    )
}

/**
 * reducedRateForJapan is true when any tax on the line has isAdded set. It is also part of the
 * grouping key.
 */
private fun ReceiptItem.toReceiptItemRecord(): PrintReceiptItem {
    return PrintReceiptItem(
        productId2 = productId,
        quantity = quantity,
        isWeightItem = isWeightItem,
        amountWithoutAddedTaxesBonusAndDiscounts = calculation.amountWithoutAddedTaxesBonusAndDiscounts,
        salePrice = salePrice,
        modifierOptionsWithAmount = calculation.modifierOptionsWithAmount,
        comment = comment,
        variation = variation,
        itemName = name,
        appliedTaxIds = taxes.keys,
        appliedDiscountsIds = discounts.keys,
        appliedModifiersOptionsIds = modifiers.keys,
        reducedRateForJapan = taxes.values.any { it.isAdded }
    )
}

/**
 * Quantity, amounts, name and weight flag are left out of the key, so lines differing only in
 * these merge. From a merged group, only the last line's values for the fields that are not summed
 * reach the output.
 */
private data class ReceiptItemComplexKey(
    val productId:    Long,
    val variationId:  Long?,
    val salePrice:    Long,
    val comment:      String?,
    val appliedModifiersOptionsIds: Set<String>,
    val appliedTaxIds:              Set<String>,
    val appliedDiscountsIds:        Set<String>,
    val reducedRateForJapan:        Boolean
)

/**
 * A missing variation gives a null variationId, so lines without a variation group together when
 * the other fields match.
 */
private fun PrintReceiptItem.toComplexKey(): ReceiptItemComplexKey =
    ReceiptItemComplexKey(
        productId                 = productId2,
        variationId               = variation?.id,
        salePrice                 = salePrice,
        comment                   = comment,
        appliedModifiersOptionsIds = appliedModifiersOptionsIds,
        appliedTaxIds             = appliedTaxIds,
        appliedDiscountsIds       = appliedDiscountsIds,
        reducedRateForJapan       = reducedRateForJapan
    )

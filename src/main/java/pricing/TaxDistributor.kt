/*
 * Spreads each tax keyed in a receipt's taxAmountSums across the items that carry it, returning a
 * receipt with updated item and receipt tax sums, amounts and bases. calculateTaxes runs two
 * distributeTaxes passes around addIncludedTaxTotals. Each pass walks taxes, then items, threading
 * the receipt through applyTaxToReceipt, which returns a new receipt with one item replaced.
 * Per-item amounts are rounded with the leftover fraction carried to the next item of the same
 * tax, so each rounded tax total stays within 0.5 of the unrounded total. getTaxBaseAmount and
 * getTaxableBase read sums written by earlier taxes, so tax order changes results.
 */
package pricing

import app.receipt.ReceiptItemBase
import app.receipt.ReceiptItemBase2
import app.receipt.copy
import app.receipt.replaceItem
import app.tax.TaxComparator
import com.valsalia.domain.Tax
import com.valsalia.domain.utils.addToCount
import receipt.DiscountedReceiptSale
import receipt.copyReceipt
import java.math.BigDecimal
import java.math.RoundingMode

object TaxDistributor {

    fun calculateTaxes(
        calculateValsaliaTax: Boolean,
        receipt: DiscountedReceiptSale,
    ): DiscountedReceiptSale {
        val includedTaxes = mutableListOf<Tax>()
        val addedTaxes = mutableListOf<Tax>()

        for (tax in receipt.calculation.taxAmountSums.keys) {
            if (tax.type == Tax.Type.INCLUDED) {
                includedTaxes.add(tax)
            } else {
                addedTaxes.add(tax)
            }
        }

        // INCLUDED taxes are distributed first and their taxable bases totalled;
        // the remaining taxes are distributed afterwards.
        var newReceipt = receipt
        newReceipt = distributeTaxes(calculateValsaliaTax, includedTaxes, newReceipt)
        // This must follow the INCLUDED pass: getTaxableBase subtracts the item's INCLUDED sum,
        // which only that pass fills. An 11_000 item with 1_000 included tax adds 10_000
        // afterwards but would add 11_000 before.
        newReceipt = addIncludedTaxTotals(calculateValsaliaTax, newReceipt)
        newReceipt = distributeTaxes(calculateValsaliaTax, addedTaxes, newReceipt)

        return newReceipt
    }

    private fun addIncludedTaxTotals(
        calculateValsaliaTax: Boolean,
        receipt: DiscountedReceiptSale,
    ): DiscountedReceiptSale {
        // Starts from the existing taxBaseAmountSums and adds each item's getTaxableBase for every
        // INCLUDED tax it carries; ADDED taxes record their bases later in applyTaxToReceipt.
        val taxableAmountMap = receipt.calculation.taxBaseAmountSums.toMutableMap()

        for (item in receipt.items) {
            val includedTaxes = item.taxes.values.filter {
                it.type == Tax.Type.INCLUDED
            }
            for (tax in includedTaxes) {
                val amount = getTaxableBase(item, tax.taxType, calculateValsaliaTax)
                taxableAmountMap.addToCount(tax, amount)
            }
        }

        return receipt.copyReceipt(receipt.calculation.copy(taxBaseAmountSums = taxableAmountMap))
    }

    private fun distributeTaxes(
        calculateValsaliaTax: Boolean,
        taxes: List<Tax>,
        receipt: DiscountedReceiptSale,
    ): DiscountedReceiptSale {
        var newReceipt = receipt.copyReceipt(receipt.calculation)
        // Without calculateValsaliaTax the taxes keep their key order from taxAmountSums. Order
        // matters because getTaxBaseAmount reads mapTaxAmountSumsByTaxType values written by taxes
        // already applied.
        val sortedTaxes = if (calculateValsaliaTax) {
            taxes.sortedWith(TaxComparator.getDefaultIncludedComparator())
        } else {
            taxes
        }

        for (tax in sortedTaxes) {
            // The remainder restarts at zero for each tax. Example with three items each at
            // 33.3333333333: 33 is kept, then 33.6666666666 rounds to 34, then 32.9999999999
            // rounds to 33, totalling 100.
            var remainder: BigDecimal = BigDecimal.ZERO

            // The item list is read once per tax, so each item holds earlier taxes' results but
            // not this tax's; items without the tax are skipped and leave the remainder unchanged.
            for (item in newReceipt.items) {
                val taxInReceipt = item.taxes[tax.id] ?: continue

                val receiptItemBase = getTaxBaseAmount(calculateValsaliaTax, item, taxInReceipt)
                val (preciseAmount, roundedAmount) = computeTaxAmounts(
                    item,
                    taxInReceipt,
                    receiptItemBase,
                    remainder,
                    calculateValsaliaTax,
                )

                remainder = preciseAmount.subtract(roundedAmount)
                newReceipt = applyTaxToReceipt(
                    calculateValsaliaTax,
                    item,
                    newReceipt,
                    taxInReceipt,
                    roundedAmount.toBigInteger().toLong(),
                    receiptItemBase,
                )
            }
        }
        return newReceipt
    }

    private fun applyTaxToReceipt(
        calculateValsaliaTax: Boolean,
        item: ReceiptItemBase2,
        receipt: DiscountedReceiptSale,
        tax: Tax,
        taxAmount: Long,
        taxableAmount: Long,
    ): DiscountedReceiptSale {
        // Every tax type adds to the item and receipt tax sums, but only ADDED raises the item
        // amount and the receipt finalAmount.
        val newItemTaxAmount = item.calculation.taxAmountsSum + taxAmount

        val amountsByType = item.calculation.mapTaxAmountSumsByType.toMutableMap()
        amountsByType.addToCount(tax.type, taxAmount)

        val amountsByTaxType = item.calculation.mapTaxAmountSumsByTaxType.toMutableMap()
        amountsByTaxType.addToCount(tax.taxType, taxAmount)

        val amountsBySum = item.calculation.mapTaxAmountSums.toMutableMap()
        // This entry is assigned rather than passed through addToCount like the other maps, so it
        // holds only this call's amount for the tax.
        amountsBySum[tax] = taxAmount

        var newItemAmount = item.calculation.amount
        if (tax.type == Tax.Type.ADDED) {
            newItemAmount += taxAmount
        }

        val newItem = item.copy(
            item.calculation.copy(
                mapTaxAmountSums = amountsBySum,
                mapTaxAmountSumsByType = amountsByType,
                mapTaxAmountSumsByTaxType = amountsByTaxType,
                taxAmountsSum = newItemTaxAmount,
                amount = newItemAmount,
            ),
        )

        val newReceiptTaxAmount = receipt.calculation.totalTaxAmountsSum + taxAmount

        val receiptAmountsByType = receipt.calculation.taxAmountSumsByType.toMutableMap()
        receiptAmountsByType.addToCount(tax.type, taxAmount)

        val receiptAmounts = receipt.calculation.taxAmountSums.toMutableMap()
        receiptAmounts.addToCount(tax, taxAmount)

        val taxableAmounts = receipt.calculation.taxableAmountSums.toMutableMap()
        // Records the base the amount was computed from; taxBaseAmountSums below uses
        // getTaxableBase instead, which differs for INCLUDED taxes whose computation base still
        // contains the tax.
        taxableAmounts.addToCount(tax, taxableAmount)

        var receiptAmount = receipt.calculation.finalAmount
        var taxBaseAmount = receipt.calculation.taxBaseAmountSums.toMutableMap()
        // ADDED taxes raise the receipt's final amount and record their taxable base.
        if (Tax.Type.ADDED == tax.type) {
            taxBaseAmount.addToCount(
                tax,
                getTaxableBase(newItem, tax.taxType, calculateValsaliaTax),
            )

            receiptAmount += taxAmount
        }

        val newItems = receipt.items.replaceItem(newItem)
        return receipt.copyReceipt(
            receipt.calculation.copy(
                taxAmountSums = receiptAmounts,
                taxableAmountSums = taxableAmounts,
                taxBaseAmountSums = taxBaseAmount,
                taxAmountSumsByType = receiptAmountsByType,
                totalTaxAmountsSum = newReceiptTaxAmount,
                finalAmount = receiptAmount,
            ),
            newItems,
        )
    }

    private fun computeTaxAmounts(
        item: ReceiptItemBase,
        tax: Tax,
        taxableAmount: Long,
        remainder: BigDecimal,
        calculateValsaliaTax: Boolean,
    ): Pair<BigDecimal, BigDecimal> {
        // For INCLUDED taxes the divisor also holds the sum of the item's INCLUDED rates,
        // so the tax is extracted from an amount that already contains it.
        val totalWeight = if (tax.type == Tax.Type.INCLUDED) {
            item.taxes.values
                .filter { it.type == Tax.Type.INCLUDED && (!calculateValsaliaTax || tax.taxType == it.taxType) }
                .sumOf { it.threshold }
        } else {
            0L
        }
        // Result is threshold × base ÷ (totalWeight + 10_000_000) at 10 decimals plus the carried
        // remainder. An ADDED threshold of 2_000_000 on base 10_000 gives 2_000; a sole INCLUDED
        // threshold of 1_000_000 on 11_000 gives 1_000.
        val preciseTaxAmount = BigDecimal.valueOf(tax.threshold)
            .multiply(BigDecimal.valueOf(taxableAmount))
            .divide(BigDecimal.valueOf(totalWeight + 10_000_000), 10, RoundingMode.HALF_UP)
            .add(remainder)
        val roundedTaxAmount = preciseTaxAmount.setScale(0, RoundingMode.HALF_UP)
        return Pair(preciseTaxAmount, roundedTaxAmount)
    }

    /**
     * Item amount net of INCLUDED tax; with Valsalia tax on, a DEFAULT tax's base also includes
     * the EXCISE amount. Example: 11_000 with 1_000 included tax gives 10_000.
     */
    fun getTaxableBase(receiptItem: ReceiptItemBase, taxType: Tax.TaxType, calculateValsaliaTax: Boolean): Long {
        val receiptItemBase = receiptItem.calculation.amountWithoutAddedTaxes -
            receiptItem.calculation.mapTaxAmountSumsByType.getOrDefault(Tax.Type.INCLUDED, 0L)
        val taxableDifference = if (calculateValsaliaTax && taxType == Tax.TaxType.DEFAULT) {
            receiptItem.calculation.mapTaxAmountSumsByTaxType.getOrDefault(Tax.TaxType.EXCISE, 0L)
        } else {
            0L
        }

        return receiptItemBase + taxableDifference
    }

    fun getTaxBaseAmount(
        calculateValsaliaTax: Boolean,
        receiptItem: ReceiptItemBase,
        tax: Tax,
    ): Long {
        // INCLUDED taxes use the full amountWithoutAddedTaxes, because computeTaxAmounts extracts
        // them through its divisor; ADDED taxes use the amount net of INCLUDED tax.
        val defaultBase = receiptItem.calculation.amountWithoutAddedTaxes
        var included = 0L
        if (tax.type == Tax.Type.ADDED) {
            included = receiptItem.calculation.mapTaxAmountSumsByType.getOrDefault(Tax.Type.INCLUDED, 0L)
        }
        var baseAmount = defaultBase - included

        // Example with calculateValsaliaTax, amountWithoutAddedTaxes 11_000, INCLUDED sum 1_000,
        // EXCISE sum 500 and DEFAULT sum 800: an ADDED DEFAULT tax gets 10_500 and an ADDED EXCISE
        // tax gets 9_200.
        if (calculateValsaliaTax) {
            if (tax.taxType == Tax.TaxType.DEFAULT) {
                val exciseAmount = receiptItem.calculation.mapTaxAmountSumsByTaxType.getOrDefault(Tax.TaxType.EXCISE, 0L)
                baseAmount += exciseAmount
            } else if (tax.taxType == Tax.TaxType.EXCISE) {
                val exciseAmount = receiptItem.calculation.mapTaxAmountSumsByTaxType.getOrDefault(Tax.TaxType.DEFAULT, 0L)
                baseAmount -= exciseAmount
            }
        }

        return baseAmount
    }
}

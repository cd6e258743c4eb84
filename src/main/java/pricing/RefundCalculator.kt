package pricing

import app.receipt.ChildReceiptItem
import app.receipt.ReceiptItemCalculation
import com.valsalia.domain.proportionOf
import receipt.BelroRio
import receipt.ReceiptCalculation
import receipt.RefundReceipt

/**
 * Works out a refund from the sale it returns: each refunded line takes the share of its sold
 * line's amounts (options, discounts, taxes, points) that its quantity is of the quantity sold,
 * and the refund's totals are the sums of its lines.
 */
class RefundCalculator {

    fun calculate(callerReceipt: BelroRio, receiptInProgress: RefundReceipt): RefundReceipt {
        val soldLines = callerReceipt.listArchiveReceiptItems.associateBy { it.localUUID }
        val lines = receiptInProgress.listRefundReceiptItems.map { line ->
            val sold = soldLines[line.parentReceiptItemLocalUUID]
            if (sold == null || sold.quantity == 0L) line
            else line.withQuantity(line.quantity, sold.calculation.share(line.quantity, sold.quantity))
        }
        return receiptInProgress.copy(listRefundReceiptItems = lines, receiptCalculation = totalsOf(lines, receiptInProgress.calculation))
    }

    private fun ReceiptItemCalculation.share(quantity: Long, soldQuantity: Long): ReceiptItemCalculation {
        fun Long.part() = proportionOf(quantity, soldQuantity)
        return ReceiptItemCalculation(
            mapOptionAmountSums = mapOptionAmountSums.mapValues { it.value.part() },
            mapDiscountAmountSums = mapDiscountAmountSums.mapValues { it.value.part() },
            mapTaxAmountSums = mapTaxAmountSums.mapValues { it.value.part() },
            mapTaxAmountSumsByType = mapTaxAmountSumsByType.mapValues { it.value.part() },
            mapTaxAmountSumsByTaxType = mapTaxAmountSumsByTaxType.mapValues { it.value.part() },
            optionAmountsSum = optionAmountsSum.part(),
            discountAmountsSum = discountAmountsSum.part(),
            taxAmountsSum = taxAmountsSum.part(),
            amountWithoutAddedTaxesBonusDiscountsAndOptions = amountWithoutAddedTaxesBonusDiscountsAndOptions.part(),
            amountWithoutAddedTaxesBonusAndDiscounts = amountWithoutAddedTaxesBonusAndDiscounts.part(),
            amountWithoutAddedTaxesAndBonus = amountWithoutAddedTaxesAndBonus.part(),
            amountWithoutAddedTaxes = amountWithoutAddedTaxes.part(),
            amount = amount.part(),
            bonusRedeemed = bonusRedeemed.part(),
            bonusEarned = bonusEarned.part(),
        )
    }

    private fun totalsOf(lines: List<ChildReceiptItem>, previous: ReceiptCalculation): ReceiptCalculation {
        val calculations = lines.map { it.calculation }
        fun <K> sums(pick: (ReceiptItemCalculation) -> Map<K, Long>): Map<K, Long> =
            calculations.flatMap { pick(it).entries }.groupingBy { it.key }.fold(0L) { sum, e -> sum + e.value }
        val bonusRedeemed = calculations.sumOf { it.bonusRedeemed }
        return previous.copy(
            bonusToRedeem = bonusRedeemed,
            optionAmountSums = sums { it.mapOptionAmountSums },
            discountAmountSums = sums { it.mapDiscountAmountSums },
            taxAmountSums = sums { it.mapTaxAmountSums },
            taxAmountSumsByType = sums { it.mapTaxAmountSumsByType },
            totalOptionAmountsSum = calculations.sumOf { it.optionAmountsSum },
            totalDiscountAmountsSum = calculations.sumOf { it.discountAmountsSum },
            totalTaxAmountsSum = calculations.sumOf { it.taxAmountsSum },
            finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = calculations.sumOf { it.amountWithoutAddedTaxesBonusDiscountsAndOptions },
            finalAmountWithoutAddedTaxesBonusAndDiscounts = calculations.sumOf { it.amountWithoutAddedTaxesBonusAndDiscounts },
            finalAmountWithoutAddedTaxesAndBonus = calculations.sumOf { it.amountWithoutAddedTaxesAndBonus },
            finalAmountWithoutAddedTaxes = calculations.sumOf { it.amountWithoutAddedTaxes },
            finalAmount = calculations.sumOf { it.amount },
            totalBonusEarned = calculations.sumOf { it.bonusEarned },
            totalBonusRedeemed = bonusRedeemed,
        )
    }
}

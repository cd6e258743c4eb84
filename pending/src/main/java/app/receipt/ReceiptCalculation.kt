/*
 * Holds a receipt's precomputed money totals: per-key sums for options, discounts and taxes, their
 * aggregates, and the final amount at successive stages of applying options, discounts, bonus and
 * added tax. The getters only combine these stored values and never recompute from items, so they
 * are as consistent as whatever filled them in.
 */
package app.receipt

import com.valsalia.domain.Tax
import com.valsalia.domain.onlyFlagged

/**
 * Every field defaults to zero or an empty map, so a default instance stands for a receipt with no
 * amounts.
 */
data class ReceiptCalculation(
    val bonusToRedeem: Long = 0,
    val mapTotalOptionAmountSums: Map<String, Long> = emptyMap(),
    val mapTotalDiscountAmountSums: Map<String, Long> = emptyMap(),
    val mapTotalTaxAmountSums: Map<String, Long> = emptyMap(),
    val mapTotalTaxableAmountSums: Map<String, Long> = emptyMap(),
    val mapTotalTaxBaseAmountSums: Map<String, Long> = emptyMap(),
    val mapTotalTaxAmountSumsByType: Map<Tax.Type, Long> = emptyMap(),
    val totalOptionAmountsSum: Long = 0,
    val totalDiscountAmountsSum: Long = 0,
    val totalTaxAmountsSum: Long = 0,
    val finalAmountWithoutAddedTaxesBonusDiscountsAndOptions: Long = 0,
    val finalAmountWithoutAddedTaxesBonusAndDiscounts: Long = 0,
    val finalAmountWithoutAddedTaxesAndBonus: Long = 0,
    val finalAmountWithoutAddedTaxes: Long = 0,
    val finalAmount: Long = 0,
    val totalBonusEarned: Long = 0,
    val totalBonusRedeemed: Long = 0
) {

    /**
     * Removes the ADDED-type tax from the final amount; for example, finalAmount 1100 with 100 of
     * added tax gives 1000.
     */
    val amountWithoutAddedTax: Long
        get() = finalAmount - addedTaxAmount

    /**
     * A missing ADDED entry counts as zero, so a receipt with only included tax reports no added
     * tax.
     */
    val addedTaxAmount: Long
        get() = mapTotalTaxAmountSumsByType[Tax.Type.ADDED] ?: 0

    val totalDiscountAmountSumsNonNull: Map<String, Long>
        get() = mapTotalDiscountAmountSums.onlyFlagged()

    /**
     * Totals only the entries kept by onlyFlagged, not the whole discount map.
     */
    fun sumOfDiscountAmounts(): Long = totalDiscountAmountSumsNonNull.values.sum()

    val discountsWithRedeemed: Long
        get() = totalDiscountAmountsSum + totalBonusRedeemed

    /**
     * Worked example: totalDiscountAmountsSum 300, totalBonusRedeemed 50 and flagged discount sums
     * of 200 give 350 - 200 = 150.
     */
    val netAmountBeforeTaxes: Long
        get() = discountsWithRedeemed - sumOfDiscountAmounts()

    /**
     * Only the key's presence matters, so an ADDED entry of 0 still reports true.
     */
    val hasAddedTax: Boolean
        get() = Tax.Type.ADDED in mapTotalTaxAmountSumsByType

    val hasIncludedTax: Boolean
        get() = Tax.Type.INCLUDED in mapTotalTaxAmountSumsByType

    companion object {

        /**
         * Builds a new instance equal to the receipt's calculation, passing every field through
         * unchanged; the map references are shared rather than copied.
         */
        fun fromReceipt(receipt: Receipt): ReceiptCalculation {
            with(receipt.calculation) {
                return ReceiptCalculation(
                    bonusToRedeem = bonusToRedeem,
                    mapTotalOptionAmountSums = mapTotalOptionAmountSums,
                    mapTotalDiscountAmountSums = mapTotalDiscountAmountSums,
                    mapTotalTaxAmountSums = mapTotalTaxAmountSums,
                    mapTotalTaxableAmountSums = mapTotalTaxableAmountSums,
                    mapTotalTaxBaseAmountSums = mapTotalTaxBaseAmountSums,
                    mapTotalTaxAmountSumsByType = mapTotalTaxAmountSumsByType,
                    totalOptionAmountsSum = totalOptionAmountsSum,
                    totalDiscountAmountsSum = totalDiscountAmountsSum,
                    totalTaxAmountsSum = totalTaxAmountsSum,
                    finalAmountWithoutAddedTaxesBonusDiscountsAndOptions =
                        finalAmountWithoutAddedTaxesBonusDiscountsAndOptions,
                    finalAmountWithoutAddedTaxesBonusAndDiscounts =
                        finalAmountWithoutAddedTaxesBonusAndDiscounts,
                    finalAmountWithoutAddedTaxesAndBonus = finalAmountWithoutAddedTaxesAndBonus,
                    finalAmountWithoutAddedTaxes = finalAmountWithoutAddedTaxes,
                    finalAmount = finalAmount,
                    totalBonusEarned = totalBonusEarned,
                    totalBonusRedeemed = totalBonusRedeemed
                )
            }
        }
    }
}

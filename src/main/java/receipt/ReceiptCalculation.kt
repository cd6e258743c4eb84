/*
 * Holds the precomputed money totals of a receipt as Long amounts, broken down by modifier option,
 * discount, tax and tax type, plus bonus totals. Every stored field defaults to zero or an empty
 * map. The getters derive values from those fields and store nothing themselves. fromReceipt
 * builds a new instance with every field taken from the receipt's existing calculation.
 */
package receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.onlyFlagged
import com.valsalia.domain.Tax

data class ReceiptCalculation(
    val bonusToRedeem: Long = 0,
    val optionAmountSums: Map<ModifierOption, Long> = emptyMap(),
    val discountAmountSums: Map<Discount, Long> = emptyMap(),
    val taxAmountSums: Map<Tax, Long> = emptyMap(),
    val taxableAmountSums: Map<Tax, Long> = emptyMap(),
    val taxBaseAmountSums: Map<Tax, Long> = emptyMap(),
    val taxAmountSumsByType: Map<Tax.Type, Long> = emptyMap(),
    val totalOptionAmountsSum: Long = 0,
    val totalDiscountAmountsSum: Long = 0,
    val totalTaxAmountsSum: Long = 0,
    val finalAmountWithoutAddedTaxesBonusDiscountsAndOptions: Long = 0,
    val finalAmountWithoutAddedTaxesBonusAndDiscounts: Long = 0,
    val finalAmountWithoutAddedTaxesAndBonus: Long = 0,
    val finalAmountWithoutAddedTaxes: Long = 0,
    val finalAmount: Long = 0,
    val totalBonusEarned: Long = 0,
    val totalBonusRedeemed: Long = 0,
) {

    val addedTaxAmount: Long
        get() = taxAmountSumsByType[Tax.Type.ADDED] ?: 0L
    val finalAmountMinusAddedTax: Long
        get() = finalAmount - addedTaxAmount
    val discountAmountSumsMapped: Map<Discount, Long>
        get() = discountAmountSums.onlyFlagged()
    val discountAmountSumsTotal: Long
        get() = discountAmountSumsMapped.values.sum()
    val totalDiscountsAndRedeemed: Long
        get() = totalDiscountAmountsSum + totalBonusRedeemed
    /**
     * For example, discounts of 300, a redeemed bonus of 50 and a filtered discount sum of 100
     * give 250.
     */
    val totalMinusTaxSums: Long
        get() = (totalDiscountAmountsSum + totalBonusRedeemed) - discountAmountSumsTotal
    val hasAddedTax: Boolean
        get() = taxAmountSumsByType.containsKey(Tax.Type.ADDED)
    val hasIncludedTax: Boolean
        get() = taxAmountSumsByType.containsKey(Tax.Type.INCLUDED)

    companion object FACTORY {
        // All seventeen stored fields are copied one by one, so the result equals
        // receipt.calculation.
        fun fromReceipt(receipt: ReceiptBase): ReceiptCalculation {
            return ReceiptCalculation(
                bonusToRedeem = receipt.calculation.bonusToRedeem,
                optionAmountSums = receipt.calculation.optionAmountSums,
                discountAmountSums = receipt.calculation.discountAmountSums,
                taxAmountSums = receipt.calculation.taxAmountSums,
                taxableAmountSums = receipt.calculation.taxableAmountSums,
                taxBaseAmountSums = receipt.calculation.taxBaseAmountSums,
                taxAmountSumsByType = receipt.calculation.taxAmountSumsByType,
                totalOptionAmountsSum = receipt.calculation.totalOptionAmountsSum,
                totalDiscountAmountsSum = receipt.calculation.totalDiscountAmountsSum,
                totalTaxAmountsSum = receipt.calculation.totalTaxAmountsSum,
                finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = receipt.calculation.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions,
                finalAmountWithoutAddedTaxesBonusAndDiscounts = receipt.calculation.finalAmountWithoutAddedTaxesBonusAndDiscounts,
                finalAmountWithoutAddedTaxesAndBonus = receipt.calculation.finalAmountWithoutAddedTaxesAndBonus,
                finalAmountWithoutAddedTaxes = receipt.calculation.finalAmountWithoutAddedTaxes,
                finalAmount = receipt.calculation.finalAmount,
                totalBonusEarned = receipt.calculation.totalBonusEarned,
                totalBonusRedeemed = receipt.calculation.totalBonusRedeemed
            )
        }
    }
}

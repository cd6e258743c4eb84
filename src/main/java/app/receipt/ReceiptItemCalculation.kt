/*
 * Holds one item's computed amounts: per-option, per-discount and per-tax sums, tax sums grouped
 * two ways, running totals and bonus figures. Every field defaults to empty or zero, so
 * ReceiptItemCalculation() is an all-zero result. Items replace it as a whole through
 * withCalculation or withQuantity.
 */
package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Tax

data class ReceiptItemCalculation(
    val mapOptionAmountSums: Map<ModifierOption, Long> = emptyMap(),
    val mapDiscountAmountSums: Map<Discount, Long> = emptyMap(),
    val mapTaxAmountSums: Map<Tax, Long> = emptyMap(),
    val mapTaxAmountSumsByType: Map<Tax.Type, Long> = emptyMap(),
    val mapTaxAmountSumsByTaxType: Map<Tax.TaxType, Long> = emptyMap(),
    val optionAmountsSum: Long = 0L,
    val discountAmountsSum: Long = 0L,
    val taxAmountsSum: Long = 0L,
    val amountWithoutAddedTaxesBonusDiscountsAndOptions: Long = 0L,
    val amountWithoutAddedTaxesBonusAndDiscounts: Long = 0L,
    val amountWithoutAddedTaxesAndBonus: Long = 0L,
    val amountWithoutAddedTaxes: Long = 0L,
    val amount: Long = 0L,
    val bonusRedeemed: Long = 0L,
    val bonusEarned: Long = 0L,
)

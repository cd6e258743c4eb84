package app.receipt

import java.util.UUID

/**
 * Every field defaults to an empty map or zero, so a bare ReceiptItemCalculation() means nothing
 * has been computed for the item yet.
 */
data class ReceiptItemCalculation(
    val mapOptionAmountSums: Map<UUID, Long> = emptyMap(),
    val mapDiscountAmountSums: Map<UUID, Long> = emptyMap(),
    val mapTaxAmountSums: Map<UUID, Long> = emptyMap(),
    val mapTaxAmountSumsByType: Map<*, Long> = emptyMap<Any?, Long>(),
    val mapTaxAmountSumsByTaxType: Map<Long?, Long> = emptyMap(),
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

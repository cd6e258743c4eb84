package com.valsalia.domain

/**
 * How the owner's money is written: decimals, separators, currency symbol and minus placement,
 * and the cash denominations (in whole currency units) used for quick cash suggestions.
 */
data class MoneyFormat(
    val cashFractionDigits: Int,
    val decSeparator: String,
    val grSeparatorSymbol: String,
    val grSeparatorFirst: Int,
    val grSeparatorOther: Int,
    val currencySymbol: String,
    val currencyOnTheLeft: Boolean,
    val currencyWithSpace: Boolean,
    val minusOnTheLeft: Boolean,
    val minusBeforeCurrency: Boolean,
    val denominationValues: List<Long>
) {
    /** Minor units in one whole unit: 100 for two cash fraction digits. */
    val cashFractionScale: Long
        get() {
            var scale = 1L
            repeat(cashFractionDigits) { scale *= 10 }
            return scale
        }
}

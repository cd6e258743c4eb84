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

    /** Factor from two-digit amounts to this format's minor units: 1 for two digits, 100 for none. */
    val cashRoundingScale: Long
        get() = Math.pow(10.0, (2 - cashFractionDigits).toDouble()).toLong()

    companion object {
        /** The format a profile holds until a real one is loaded; compared by identity. */
        val default = MoneyFormat(2, ".", " ", 3, 3, "$", true, true, true, false, listOf())
    }
}

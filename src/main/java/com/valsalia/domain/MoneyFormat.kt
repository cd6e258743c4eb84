package com.valsalia.domain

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
        val denominationValues: List<Long>) {

    /**
     * Units per whole currency unit: 2 digits gives 100, 0 digits gives 1.
     */
    val cashFractionScale: Long = Math.pow(10.0, cashFractionDigits.toDouble()).toLong()
    /**
     * Factor relative to two-digit amounts: 2 digits gives 1, 0 digits gives 100, and 3 digits
     * gives 0.1, which truncates to 0.
     */
    val cashRoundingScale: Long = Math.pow(10.0, (2 - cashFractionDigits).toDouble()).toLong()

    override fun toString(): String {
        return "MoneyFormat(cashFractionDigits=$cashFractionDigits, decSeparator=$decSeparator, " +
                "grSeparatorSymbol=$grSeparatorSymbol, grSeparatorFirst=$grSeparatorFirst, " +
                "grSeparatorOther=$grSeparatorOther, currencySymbol=$currencySymbol, " +
                "currencyOnTheLeft=$currencyOnTheLeft, currencyWithSpace=$currencyWithSpace, " +
                "minusOnTheLeft=$minusOnTheLeft, minusBeforeCurrency=$minusBeforeCurrency, " +
                "denominationValues=$denominationValues)"
    }

    companion object {
        /**
         * One shared instance with two fraction digits and groups of three.
         */
        private val defaultFormat = MoneyFormat(2, ".", " ", 3, 3, "$", true, true, true, false, listOf())

        @JvmStatic
        val default: MoneyFormat
            get() = defaultFormat
    }
}

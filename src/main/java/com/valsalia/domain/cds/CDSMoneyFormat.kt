/*
 * Immutable holder of money-format settings; as a data class, instances with equal fields compare
 * equal, and copy() can change single settings.
 */
package com.valsalia.domain.cds

data class CDSMoneyFormat(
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
    val cashFractionDigitsDivider: Long,
    val serverAmountDivider: Long,
)

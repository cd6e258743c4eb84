package com.valsalia.domain

import kotlin.math.abs

/*
 * Text forms of the amounts the POS keeps as Long: money in minor units (cashFractionDigits
 * decimals), quantities in thousandths, percentages in hundredths of a percent.
 */

/** Money in minor units with grouping, decimals, currency symbol and minus as [format] places them. */
fun Long.formatMoneyValue(format: MoneyFormat, signed: Boolean): String {
    val number = abs(this).formatDigits(format)
    val sign = signOf(this, signed)
    val symbol = format.currencySymbol
    if (symbol.isEmpty()) return if (format.minusOnTheLeft) sign + number else number + sign
    val space = if (format.currencyWithSpace) " " else ""
    return when {
        format.currencyOnTheLeft && format.minusOnTheLeft ->
            if (format.minusBeforeCurrency) "$sign$symbol$space$number" else "$symbol$space$sign$number"
        format.currencyOnTheLeft -> "$symbol$space$number$sign"
        format.minusOnTheLeft -> "$sign$number$space$symbol"
        else -> if (format.minusBeforeCurrency) "$number$sign$space$symbol" else "$number$space$symbol$sign"
    }
}

/** The same money text as [formatMoneyValue]. */
fun Long.formatMoney(format: MoneyFormat, signed: Boolean): String = formatMoneyValue(format, signed)

/** Points: the number of [formatMoneyValue] without the currency symbol; with [isZeroHere] zero gives "". */
fun Long.formatPointsValue(format: MoneyFormat, signed: Boolean, isZeroHere: Boolean): String =
    if (isZeroHere && this == 0L) "" else signOf(this, signed) + abs(this).formatDigits(format)

/** Thousandths with all three decimals: 1500 gives "1.500". */
fun Long.formatQuantityWithSeparator(signed: Boolean, decSeparator: String): String =
    signOf(this, signed) + abs(this).formatFraction(1000, 3, decSeparator, trim = false, leadingZero = true)

/** Thousandths without trailing zeros: 1500 gives "1.5", 2000 gives "2". */
fun Long.formatMoneyWithSeparator(signed: Boolean, decSeparator: String): String =
    signOf(this, signed) + abs(this).formatFraction(1000, 3, decSeparator, trim = true, leadingZero = true)

/** Hundredths of a percent without trailing zeros: 1250 gives "12.5"; without [leadingZero] 50 gives ".5". */
fun Long.formatDiscountPercent(signed: Boolean, leadingZero: Boolean, decSeparator: String): String =
    signOf(this, signed) + abs(this).formatFraction(100, 2, decSeparator, trim = true, leadingZero = leadingZero)

/** A tax rate kept with five decimals, without trailing zeros: 1500000 gives "15"; with [zeroIfEmpty] zero gives "". */
fun Long.formatTaxPercent(signed: Boolean, zeroIfEmpty: Boolean, decSeparator: String): String =
    if (zeroIfEmpty && this == 0L) "" else signOf(this, signed) + abs(this).formatFraction(100000, 5, decSeparator, trim = true, leadingZero = true)

/** The digits typed, separators dropped, as one number ("12.50" gives 1250); blank gives 0 with [isZero]. */
fun String.parseUnits(isZero: Boolean): Long {
    val digits = filter { it.isDigit() }
    if (digits.isEmpty() && isZero) return 0
    val value = digits.toLong()
    return if (trim().startsWith("-")) -value else value
}

/**
 * A decimal number in thousandths, either '.' or ',' as separator ("1,5" gives 1500); blank gives 0 with [isZero]. What
 * follows a second separator is not taken ("1.5.2" gives 1500).
 */
fun String.parseThousandths(isZero: Boolean): Long {
    val text = trim().replace(',', '.').filter { it.isDigit() || it == '.' || it == '-' }.split('.').take(2).joinToString(".")
    if (text.isEmpty() && isZero) return 0
    return text.toBigDecimalOrNull()?.movePointRight(3)?.toLong() ?: 0
}

private fun signOf(value: Long, signed: Boolean): String = when {
    value < 0 -> "-"
    signed && value > 0 -> "+"
    else -> ""
}

private fun Long.formatDigits(format: MoneyFormat): String {
    val scale = format.cashFractionScale
    val whole = (this / scale).group(format.grSeparatorSymbol, format.grSeparatorFirst, format.grSeparatorOther)
    if (format.cashFractionDigits <= 0) return whole
    return whole + format.decSeparator + (this % scale).toString().padStart(format.cashFractionDigits, '0')
}

private fun Long.group(symbol: String, first: Int, other: Int): String {
    val digits = toString()
    if (first <= 0 || digits.length <= first) return digits
    val size = if (other > 0) other else first
    val groups = mutableListOf(digits.takeLast(first))
    var rest = digits.dropLast(first)
    while (rest.isNotEmpty()) {
        groups.add(0, rest.takeLast(size))
        rest = rest.dropLast(size)
    }
    return groups.joinToString(symbol)
}

private fun Long.formatFraction(scale: Long, digits: Int, separator: String, trim: Boolean, leadingZero: Boolean): String {
    val whole = this / scale
    var fraction = (this % scale).toString().padStart(digits, '0')
    if (trim) fraction = fraction.trimEnd('0')
    val wholeText = if (whole == 0L && !leadingZero && fraction.isNotEmpty()) "" else whole.toString()
    return if (fraction.isEmpty()) wholeText else wholeText + separator + fraction
}

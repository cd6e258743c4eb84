package animation

import com.valsalia.domain.parseThousandths

/**
 * Keeps the text of the quantity keypad in input form: digits with at most one [decimalSeparator]
 * and at most three decimals (quantities are kept in thousandths), no leading zeros before the
 * whole part.
 */
class QuantityInputFormatter(private val decimalSeparator: String) {

    /** The text typed so far, cleaned to input form; extra separators and decimals are dropped. */
    fun format(text: String): String {
        val separatorAt = text.indexOf(decimalSeparator)
        val whole = (if (separatorAt < 0) text else text.substring(0, separatorAt)).filter { it.isDigit() }
        val trimmedWhole = whole.trimStart('0').ifEmpty { if (whole.isEmpty()) "" else "0" }
        if (separatorAt < 0) return trimmedWhole
        val fraction = text.substring(separatorAt + decimalSeparator.length).filter { it.isDigit() }.take(3)
        return trimmedWhole.ifEmpty { "0" } + decimalSeparator + fraction
    }

    /** A formatted quantity (as the money formatter writes it) in the keypad's input form. */
    fun display(formatted: String): String = format(formatted)

    /** The quantity in thousandths; blank text is zero. */
    fun parse(text: String): Long =
        format(text).replace(decimalSeparator, ".").parseThousandths(isZero = true)
}

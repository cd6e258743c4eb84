package com.valsalia.domain.service

import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import kotlin.math.abs
import kotlin.math.sign

interface MoneyFormatter {
    fun parse(text: String, emptyIsZero: Boolean): Long

    fun clamp(discount: Long): Long

    fun formatDiscountPercentage(value: Long, emptyIfZero: Boolean = false, forceDecimals: Boolean = false, compact: Boolean = false): String

    fun formatRange(discountFrom: Long, discountTo: Long, hyphen: String): String
    fun getCurrencyFormat(): MoneyFormat

    fun formatWithCurrency(text: String, currency: Long): String
    fun formatPointsAmount(amount: Long, emptyIfZero: Boolean = false, forceDecimals: Boolean = false): String
    fun formatQuantity(value: Long, emptyIfZero: Boolean, forceDecimals: Boolean = true): String

    /**
     * Caps at 10000 and turns zero or negative input into 0, so 12500 becomes 10000 and -5 becomes
     * 0.
     */
    fun clampDiscount(value: Long): Long {
        return when {
            value > 10000 -> 10000
            value <= 0 -> 0
            else -> value
        }
    }

    /**
     * Keeps the sign and caps the magnitude at 99_999_999, so -100_000_000 becomes -99_999_999.
     */
    fun clampQuantity(value: Long): Long {
        return if (abs(value) > 99_999_999) 99_999_999L * value.sign else value
    }

    /**
     * Range is 1 to 10_000, so unlike clampDiscount, 0 becomes 1.
     */
    fun clampPercentage(value: Long): Long {
        return when {
            value > 10_000 -> 10_000
            value < 1 -> 1
            else -> value
        }
    }

    fun parseMoneyAmount(amount: String, emptyIsZero: Boolean = false): Long {
        return parse(amount, emptyIsZero)
    }

    /**
     * Keeps the sign and caps the magnitude at 999_999_999_999_999_999.
     */
    fun clampMoneyAmount(value: Long): Long {
        return if (abs(value) > 999_999_999_999_999_999) 999_999_999_999_999_999 * value.sign else value
    }

    /**
     * Only an upper bound applies; negative values pass through unchanged.
     */
    fun clampLimit(value: Long): Long {
        return if (value > 9_999_999) 9_999_999 else value
    }

    fun getForReceiptString(value: Long, format: OwnerProfile.ReceiptFormat): String

    fun getMoneyStringWithCurrency(value: Long): String {
        // The amount comes first, then one space, then the symbol looked up for the same value.
        return formatAmount(value) + " " + getCurrencySymbol(value)
    }

    /** An amount typed in a field; blank gives 0, and without [allowNegative] a minus sign is dropped. */
    fun parseMoneyAmountOrZero(amount: String, allowNegative: Boolean = false): Long {
        val value = parseMoneyAmount(amount, emptyIsZero = true)
        return if (allowNegative) value else abs(value)
    }

    /** An amount without the currency symbol; without [allowNegative] a negative amount shows as its magnitude. */
    fun formatPlainAmount(value: Long, allowNegative: Boolean = false): String {
        return formatAmount(if (allowNegative) value else abs(value))
    }

    /** A percentage typed as a decimal ("10" is 10 %), in the hundredths of a percent discounts are kept in. */
    fun parseDiscount(discount: String): Long {
        return parse(discount, false) / 10
    }

    fun formatMoneyAmount(value: Long, emptyIfZero: Boolean = false, forceDecimals: Boolean = false): String

    fun parseMoneyAmountWithEmpty(amount: String, allowEmpty: Boolean, emptyIsZero: Boolean = false): Long {
        return parse(amount, emptyIsZero)
    }

    fun formatMoneyAmountWithEmpty(value: Long, emptyIfZero: Boolean, forceDecimals: Boolean = false): String

    fun formatTaxPercentage(value: Long, emptyIfZero: Boolean = true, forceDecimals: Boolean = false): String

    fun formatAmount(value: Long): String

    fun formatNumber(value: Long): String

    fun normalizeAmount(value: Long): Long

    fun normalizeQuantity(value: Long): Long

    /** An amount as the backend sends it, in the POS's money units. */
    fun roundMoney(amount: Long): Long

    /** A money amount in the units the backend takes. */
    fun toPoints(amount: Long): Long

    companion object

    fun getCurrencySymbol(value: Long): String
}

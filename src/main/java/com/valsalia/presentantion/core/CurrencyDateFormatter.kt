/*
 * Implements FormatterParser by passing values to domain formatting and parsing extensions, with a
 * MoneyFormat read from the repository on every call. Every path that needs the format goes
 * through requireMoneyFormat, so those calls throw until the repository holds a non-default
 * format. The empty-string shortcuts return before the format is read, so they never throw.
 * formatMoney, formatPoints and formatCurrencySymbol take epoch milliseconds and return a date or
 * a time. Pattern formatting and receipt formatting are built on top of them.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.text.BidiFormatter
import android.text.format.DateFormat
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.formatDiscountPercent
import com.valsalia.domain.formatMoneyValue
import com.valsalia.domain.formatMoneyWithSeparator
import com.valsalia.domain.formatPointsValue
import com.valsalia.domain.formatQuantityWithSeparator
import com.valsalia.domain.formatTaxPercent
import com.valsalia.domain.parseThousandths
import com.valsalia.domain.parseUnits
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.FormatterParser
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

open class CurrencyDateFormatter(
    private val context: Context,
    private val ownerProfileRepository: OwnerProfileRepository
) : FormatterParser {
    companion object {
        /**
         * One instance is shared by every formatter object and is built with the default locale
         * when the class loads. It is used only for SAUDI_ARABIA receipts.
         */
        private val DATE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm")
    }

    /**
     * The repository is read again on each call, so a changed format applies to the next call. A
     * value equal to MoneyFormat.default raises IllegalStateException.
     */
    private fun requireMoneyFormat(): MoneyFormat = ownerProfileRepository.moneyFormat.let {
        if (it == MoneyFormat.default) error("Money format is default")
        it
    }

    override fun getCurrencyFormat(): MoneyFormat = requireMoneyFormat()

    override fun getCurrencySymbol(value: Long): String = requireMoneyFormat().currencySymbol

    override fun clamp(discount: Long): Long = clampDiscount(discount)

    override fun formatAmount(value: Long): String = formatPointsAmount(value)

    /**
     * Never returns an empty string, even for zero, and always takes the non-whole-number branch
     * of formatQuantity.
     */
    override fun formatNumber(value: Long): String = formatQuantity(value, false, false)

    /**
     * isEmpty returns before the format is read, so it yields an empty string even while no format
     * is set.
     */
    override fun formatMoneyAmountWithEmpty(
        amount: Long,
        isEmpty: Boolean,
        signed: Boolean
    ): String = if (isEmpty) {
        ""
    } else {
        amount.formatMoneyValue(requireMoneyFormat(), signed)
    }

    /**
     * Zero becomes an empty string only with emptyIfZero. Otherwise isWholeNumber picks the
     * quantity formatter or the money-style separator formatter, and both get the format's decimal
     * separator.
     */
    override fun formatQuantity(
        value: Long,
        emptyIfZero: Boolean,
        isWholeNumber: Boolean
    ): String = if (emptyIfZero && value == 0L) "" else if (isWholeNumber) {
        value.formatQuantityWithSeparator(false, requireMoneyFormat().decSeparator)
    } else {
        value.formatMoneyWithSeparator(false, requireMoneyFormat().decSeparator)
    }

    override fun formatDiscountPercentage(
        value: Long,
        signed: Boolean,
        zeroIfEmpty: Boolean,
        leadingZero: Boolean
    ): String = when {
        // zeroIfEmpty with a zero value yields an empty string. Any other value, and zero when the
        // flag is off, is formatted.
        zeroIfEmpty && value == 0L -> ""
        else -> value.formatDiscountPercent(signed, leadingZero, requireMoneyFormat().decSeparator)
    }

    override fun formatRange(tip: Long, amount: Long, tipLabel: String): String {
        // Each part is wrapped on its own so that mixed right-to-left and left-to-right text keeps
        // its order. The result has the shape (tip + amount tipLabel).
        val bidiFormatter = BidiFormatter.getInstance()
        return "(${bidiFormatter.unicodeWrap(formatMoneyAmount(tip))} + ${
            bidiFormatter.unicodeWrap(
                formatMoneyAmount(amount)
            )
        } ${bidiFormatter.unicodeWrap(tipLabel)})"
    }

    override fun formatMoneyAmount(
        amount: Long,
        emptyIfZero: Boolean,
        forceDecimals: Boolean
    ): String = when {
        // The amount is always formatted unsigned.
        emptyIfZero && amount == 0L -> ""
        else -> amount.formatMoneyValue(requireMoneyFormat(), false)
    }

    override fun formatPointsAmount(
        amount: Long,
        signed: Boolean,
        zeroIfEmpty: Boolean
    ): String = when {
        zeroIfEmpty && amount == 0L -> ""
        else -> amount.formatPointsValue(requireMoneyFormat(), signed, isZeroHere = false)
    }

    fun formatMoney(milliseconds: Long): String = DateFormat.getDateFormat(context).format(
        Calendar.getInstance().apply {
            timeInMillis = milliseconds
        }.time
    )

    /**
     * Uses the full-style date in the JVM default locale, not the context's locale.
     */
    fun formatPoints(milliseconds: Long): String = java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL).format(
        Calendar.getInstance().apply {
            timeInMillis = milliseconds
        }.time
    )

    /**
     * Gives the time of day in the context's locale and in the user's 12-hour or 24-hour setting.
     */
    fun formatCurrencySymbol(milliseconds: Long): String = DateFormat.getTimeFormat(context).format(
        Calendar.getInstance().apply {
            timeInMillis = milliseconds
        }.time
    )

    override fun formatWithCurrency(format: String, milliseconds: Long): String {
        val date = Calendar.getInstance().apply {
            timeInMillis = milliseconds
        }

        // If the pattern or formatting throws IllegalArgumentException, the error is logged and
        // the formatMoney output is returned.
        try {
            // A new formatter is built from the caller's pattern in the default locale on each
            // call. An invalid pattern throws from this constructor.
            val dateFormat = SimpleDateFormat(format, Locale.getDefault())
            return dateFormat.format(date.time)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }

        return formatMoney(milliseconds)
    }

    override fun formatTaxPercentage(value: Long, emptyIfZero: Boolean, forceDecimals: Boolean): String {
        return value.formatTaxPercent(false, emptyIfZero, requireMoneyFormat().decSeparator)
    }

    /**
     * Integer division truncates. With a scale of 100, 12345 becomes 123, and toPoints(123) gives
     * back 12300, so the remainder 45 is lost on a round trip.
     */
    override fun roundMoney(amount: Long): Long {
        return amount / requireMoneyFormat().cashRoundingScale
    }

    override fun normalizeAmount(value: Long): Long {
        // A large value can overflow Long silently here.
        return value * requireMoneyFormat().cashFractionScale
    }

    /** Whole pieces in the thousandths quantities are kept in. */
    override fun normalizeQuantity(value: Long): Long = value * 1000

    override fun getForReceiptString(amount: Long, receiptFormat: OwnerProfile.ReceiptFormat): String {
        return when(receiptFormat) {
            // DateFormat.format accepts a Number as epoch milliseconds, so amount is read as an
            // instant and printed as yyyy-MM-dd HH:mm.
            OwnerProfile.ReceiptFormat.SAUDI_ARABIA -> DATE_TIME_FORMAT.format(amount)
            else -> formatMoneyWithSymbol(amount)
        }
    }

    /** Date, one space, time, as [formatMoney] and [formatCurrencySymbol] give them. */
    private fun formatMoneyWithSymbol(milliseconds: Long): String =
        formatMoney(milliseconds) + " " + formatCurrencySymbol(milliseconds)

    override fun parse(
        quantity: String,
        isDefaultDecAmountMode: Boolean
    ): Long = when {
        // Both branches call a domain parser with isZero = true.
        isDefaultDecAmountMode -> quantity.parseUnits(isZero = true)
        else -> quantity.parseThousandths(isZero = true)
    }

    override fun toPoints(amount: Long): Long = amount * requireMoneyFormat().cashRoundingScale
}

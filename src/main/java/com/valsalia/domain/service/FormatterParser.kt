package com.valsalia.domain.service

import java.text.DateFormat
import java.util.Date

/**
 * The money formatter under the name most of the app injects it by; every FormatterParser is a
 * [MoneyFormatter].
 */
interface FormatterParser : MoneyFormatter {

    /** Date and time of [timeMillis] in the default locale, as printed at the top of a receipt. */
    fun formatTime(timeMillis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(timeMillis))
}

/*
 * Supplies DateFormat objects for dates and for times, each in SHORT or LONG style.
 */
package com.valsalia.domain.service

import java.text.DateFormat

interface DateTimeService {

    enum class Type {
        SHORT, LONG
    }

    fun getDateFormat(type: Type): DateFormat

    fun getTimeFormat(type: Type): DateFormat
}

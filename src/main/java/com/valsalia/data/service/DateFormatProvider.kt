/*
 * Supplies java.text.DateFormat instances in two lengths: SHORT uses Android's date and time
 * formats, which follow the user's settings, and LONG uses Android's long date format or the JDK's
 * LONG time style.
 */
package com.valsalia.data.service

import android.content.Context
import com.valsalia.domain.service.DateTimeService

class DateFormatProvider(private val context: Context) : DateTimeService {

    override fun getDateFormat(type: DateTimeService.Type): java.text.DateFormat = when (type) {
        DateTimeService.Type.SHORT -> android.text.format.DateFormat.getDateFormat(context)
        DateTimeService.Type.LONG -> android.text.format.DateFormat.getLongDateFormat(context)
    }

    override fun getTimeFormat(type: DateTimeService.Type): java.text.DateFormat = when (type) {
        DateTimeService.Type.SHORT -> android.text.format.DateFormat.getTimeFormat(context)
        // This format uses only the configuration's locale, so it ignores the device's 12/24-hour
        // setting, unlike the SHORT time format.
        DateTimeService.Type.LONG -> java.text.DateFormat.getTimeInstance(java.text.DateFormat.LONG, context.resources.configuration.locale)
    }
}

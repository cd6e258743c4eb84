package com.valsalia.presentantion.core

import java.util.Calendar
import receipt.ReceiptWithPayments

/** Midnight (default time zone) of the day the receipt was made; receipts of one day share it. */
fun ReceiptWithPayments.startOfDay(): Long = Calendar.getInstance().apply {
    timeInMillis = timeMillis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

/*
 * Supplies an OfflinePayments log on Log's companion, created on first access, and a retention
 * period in seconds.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline

import com.torlatro.sdk.commons.util.Log
import java.util.concurrent.TimeUnit

private val offlinePaymentsLogDelegate = lazy { Log.create("OfflinePayments") }
val Log.Companion.offlinePaymentsLog: Log
    get() = offlinePaymentsLogDelegate.value

/**
 * TimeUnit converts 5 days to 5 × 86400 = 432000 seconds.
 */
internal val retentionPeriodSeconds = TimeUnit.DAYS.toSeconds(5)

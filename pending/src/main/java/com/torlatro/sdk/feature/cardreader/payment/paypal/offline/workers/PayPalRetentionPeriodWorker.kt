/*
 * Runs a WorkManager coroutine job that asks the injected PaymentSettings to purge expired
 * transactions. It reports success whether the purge finishes or throws, so WorkManager never
 * schedules a retry for it.
 */
package com.torlatro.sdk.feature.cardreader.payment.paypal.offline.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torlatro.sdk.commons.util.Log
import dependencies.TagScope
import dependencies.inject
import logging.LogTagProvider
import logging.logTagProvider
import retention.PaymentSettings

class PayPalRetentionPeriodWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), LogTagProvider {
    private val logger = logTagProvider("PayPalRetentionPeriodWorker")
    override val logTag: String
        get() = logger.logTag

    private val paymentSettings: PaymentSettings by TagScope.inject()
    private val log = Log["PayPalRetentionPeriodWorker"]

    /**
     * Result.failure is never returned, so work chained after this one is not blocked by a failed
     * purge.
     */
    override suspend fun doWork(): Result {
        log.d("[SAF][PayPalRetentionPeriodWorker] start")
        return try {
            paymentSettings.purgeExpiredTransactions()
            Result.success()
        } catch (e: Exception) {
            // A failed purge is not retried; the next scheduled run tries again
            log.e("[SAF][PayPalRetentionPeriodWorker] exception ${e.message}", e)
            Result.success()
        }
    }

    companion object
}

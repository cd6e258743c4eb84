/*
 * WorkManager coroutine job that deletes expired offline payments. It resolves an
 * OfflinePaymentManager from TagScope on the first doWork and reports success once
 * removeExpiredPayments returns.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dependencies.TagScope
import dependencies.KeyTag
import logging.LogTagProvider
import logging.logTagProvider
import offlinepayment.OfflinePaymentManager

internal class RetentionPeriodWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), LogTagProvider by logTagProvider("RetentionPeriodWorker") {
    /**
     * The cast throws if the object registered under this key is not an OfflinePaymentManager.
     */
    private val retentionService by lazy {
        @Suppress("UNCHECKED_CAST")
        TagScope.instance.get<Any>(KeyTag(OfflinePaymentManager::class.java), null) as OfflinePaymentManager
    }

    /**
     * Returns Result.success() only if removeExpiredPayments completes. Anything it throws propagates
     * out of doWork.
     */
    override suspend fun doWork(): Result {
        retentionService.removeExpiredPayments()
        return Result.success()
    }
}

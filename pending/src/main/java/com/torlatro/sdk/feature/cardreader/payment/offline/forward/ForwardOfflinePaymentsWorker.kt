package com.torlatro.sdk.feature.cardreader.payment.offline.forward

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dependencies.TagScope
import dependencies.KeyTag
import logging.LogTagProvider
import logging.logTagProvider

internal class ForwardOfflinePaymentsWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), LogTagProvider by logTagProvider("ForwardOfflinePaymentsWorker") {
    /**
     * Resolved from Container on the first doWork. The cast throws if the registered object is not
     * ForwardPayments.
     */
    private val forwardPayments by lazy { @Suppress("UNCHECKED_CAST") TagScope.instance.get<Any>(KeyTag(ForwardPayments::class.java), null) as ForwardPayments }

    override suspend fun doWork(): Result {
        // Both outcomes return Result.c(). The when is exhaustive, so adding a ForwardResult value
        // stops this from compiling.
        return when (forwardPayments.forwardAll()) {
            ForwardResult.Forwarded -> Result.c()
            ForwardResult.Skipped -> Result.c()
        }
    }
}

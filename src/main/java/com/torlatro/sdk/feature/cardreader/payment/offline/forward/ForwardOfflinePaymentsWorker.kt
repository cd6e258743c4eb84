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
     * a ForwardPaymentManager.
     */
    private val forwardPayments by lazy { @Suppress("UNCHECKED_CAST") TagScope.instance.get<Any>(KeyTag(ForwardPaymentManager::class.java), null) as ForwardPaymentManager }

    override suspend fun doWork(): Result {
        // Both outcomes return Result.success(). The when is exhaustive, so adding a
        // ForwardDecision value stops this from compiling.
        return when (forwardPayments.doForward()) {
            ForwardDecision.Forwarded -> Result.success()
            ForwardDecision.NotForwarded -> Result.success()
        }
    }
}

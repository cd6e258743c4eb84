package com.torlatro.sdk.feature.cardreader.payment.offline.forward

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dependencies.TagScope
import dependencies.KeyTag
import logging.LogTagProvider
import logging.logTagProvider

internal class RetryForwardWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), LogTagProvider by logTagProvider("RetryForwardWorker") {

    override suspend fun doWork(): Result {
        // A missing id or type returns Result.failure() before Container is touched.
        val transactionId = inputData.getString("local_tx_id") ?: return Result.failure()
        val transactionType = inputData.getString("forward_work_type") ?: return Result.failure()

        // Any Exception from the lookup or from forwarding returns Result.failure().
        // CancellationException is an Exception, so it is caught here too.
        return try {
            val forwardPayments by lazy { @Suppress("UNCHECKED_CAST") TagScope.instance.get<Any>(KeyTag(ForwardPaymentManager::class.java), null) as ForwardPaymentManager }
            // Type must match "Approved" or "Declined" exactly. Any other string returns
            // Result.failure().
            when (transactionType) {
                "Approved" ->
                    forwardPayments.retryForward(OfflinePayment.ApprovedPayment(transactionId)).fold()
                "Declined" ->
                    forwardPayments.retryForward(OfflinePayment.DeclinedPayment(transactionId)).fold()
                else -> Result.failure()
            }
        } catch (e: Exception) {
            Result.failure()
        }
    }

    private fun ForwardDecision.fold() = when (this) {
        ForwardDecision.Forwarded -> Result.success()
        ForwardDecision.NotForwarded -> Result.success()
    }

    companion object
}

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
        // A missing id or type returns Result.a() before Container is touched.
        val transactionId = inputData.getString("local_tx_id") ?: return Result.a()
        val transactionType = inputData.getString("forward_work_type") ?: return Result.a()

        // Any Exception from the lookup or from forwarding returns Result.a().
        // CancellationException is an Exception, so it is caught here too.
        return try {
            val forwardPayments by lazy { @Suppress("UNCHECKED_CAST") TagScope.instance.get<Any>(KeyTag(ForwardPayments::class.java), null) as ForwardPayments }
            // Type must match "Approved" or "Declined" exactly. Any other string returns
            // Result.a().
            when (transactionType) {
                "Approved" ->
                    forwardPayments.forward(ForwardRequest.Approved(transactionId)).fold()
                "Declined" ->
                    forwardPayments.forward(ForwardRequest.Declined(transactionId)).fold()
                else -> Result.a()
            }
        } catch (e: Exception) {
            Result.a()
        }
    }

    private fun ForwardResult.fold() = when (this) {
        ForwardResult.Forwarded -> Result.c()
        ForwardResult.Skipped -> Result.c()
    }

    companion object
}

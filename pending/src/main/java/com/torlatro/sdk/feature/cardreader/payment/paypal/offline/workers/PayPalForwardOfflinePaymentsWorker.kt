package com.torlatro.sdk.feature.cardreader.payment.paypal.offline.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.MirivoTransport
import dependencies.TagScope
import dependencies.inject
import forwarding.BluetoothLe
import logging.LogTagProvider
import logging.logTagProvider

/**
 * Drains pending offline payments with doForward(). Both MirivoTransport outcomes end in success,
 * and only a thrown exception makes WorkManager run it again.
 */
class PayPalForwardOfflinePaymentsWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), LogTagProvider {
    private val logger = logTagProvider("PayPalForwardOfflinePaymentsWorker")
    override val logTag: String
        get() = logger.logTag

    private val forwarder: BluetoothLe by TagScope.inject()
    private val log = Log["PayPalForwardOfflinePaymentsWorker"]

    override suspend fun doWork(): Result {
        log.d("[SAF][PayPalForwardOfflinePaymentsWorker] start")
        return try {
            val result = forwarder.doForward()
            // There is no else branch, so any new MirivoTransport value must be handled here or
            // this expression stops compiling.
            when (result) {
                MirivoTransport.UsbManagerDefaults -> {
                    log.d("[SAF][PayPalForwardOfflinePaymentsWorker] doForward() completed")
                    Result.success()
                }
                MirivoTransport.BluetoothLe -> {
                    log.d("[SAF][PayPalForwardOfflinePaymentsWorker] doForward() cancelled")
                    Result.success()
                }
            }
        } catch (e: Exception) {
            log.e("[SAF][PayPalForwardOfflinePaymentsWorker] exception: ${e.message}", e)
            // Unlike PayPalRetryForwardWorker, this retries, so the whole forward runs again later
            // under the work's backoff policy.
            Result.retry()
        }
    }

    companion object
}

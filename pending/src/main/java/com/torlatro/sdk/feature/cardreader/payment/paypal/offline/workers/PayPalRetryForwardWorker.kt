/*
 * Forwards a single offline payment, named by the "local_tx_id" input, as an approved or declined
 * request chosen by "forward_work_type". Missing, blank or unknown inputs end in failure before
 * anything is forwarded. A thrown exception also ends in failure, so WorkManager never retries
 * this worker. handleResult maps both MirivoTransport outcomes from doForward to success.
 */
package com.torlatro.sdk.feature.cardreader.payment.paypal.offline.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.MirivoTransport
import dependencies.TagScope
import dependencies.inject
import forwarding.ApprovedForwardRequest
import forwarding.BluetoothLe
import forwarding.DeclinedForwardRequest
import logging.LogTagProvider
import logging.logTagProvider

class PayPalRetryForwardWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), LogTagProvider {
    private val logger = logTagProvider("PayPalRetryForwardWorker")
    override val logTag: String
        get() = logger.logTag

    private val log = Log["PayPalRetryForwardWorker"]

    /**
     * localTxId is used only in the log lines; both outcomes map to success, so a cancelled
     * forward is not rerun.
     */
    private fun handleResult(result: MirivoTransport, localTxId: String): Result =
        when (result) {
            MirivoTransport.UsbManagerDefaults -> {
                log.d("[SAF][PayPalRetryForwardWorker] completed tx=$localTxId")
                Result.success()
            }
            MirivoTransport.BluetoothLe -> {
                log.d("[SAF][PayPalRetryForwardWorker] cancelled tx=$localTxId")
                Result.success()
            }
        }

    override suspend fun doWork(): Result {
        val localTxId = inputData.getString("local_tx_id")
        val forwardWorkType = inputData.getString("forward_work_type")

        // Checking both values first means a blank id such as " " never reaches the request
        // constructors; failure is final here because the same bad input would fail again.
        if (localTxId.isNullOrBlank() || forwardWorkType.isNullOrBlank()) {
            log.w(
                "[SAF][PayPalRetryForwardWorker] missing input: localTxId=$localTxId forwardWorkType=$forwardWorkType"
            )
            return Result.failure()
        }

        log.d("[SAF][PayPalRetryForwardWorker] start tx=$localTxId type=$forwardWorkType")
        return try {
            // Declared as a local after input validation, so the forwarder is injected only when
            // the inputs are well formed.
            val forwarder: BluetoothLe by TagScope.inject()
            // Matching is exact and case-sensitive, so "approved" falls through to the else branch
            // and fails.
            val request = when (forwardWorkType) {
                FORWARD_WORK_APPROVED -> ApprovedForwardRequest(localTxId)
                FORWARD_WORK_DECLINED -> DeclinedForwardRequest(localTxId)
                else -> {
                    log.w("[SAF][PayPalRetryForwardWorker] unknown forwardWorkType=$forwardWorkType")
                    return Result.failure()
                }
            }

            handleResult(forwarder.doForward(request), localTxId)
        } catch (e: Exception) {
            log.e("[SAF][PayPalRetryForwardWorker] exception tx=$localTxId ${e.message}", e)
            Result.failure()
        }
    }

    companion object {
        private const val FORWARD_WORK_APPROVED = "Approved"
        private const val FORWARD_WORK_DECLINED = "Declined"
    }
}

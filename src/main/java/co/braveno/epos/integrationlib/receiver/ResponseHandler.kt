/*
 * Decodes a response broadcast, waits for the registered dispatcher and routes the decoded
 * response to that dispatcher's listener. Before the listener is called, the response's id is
 * removed from the dispatcher's legacyRequests and pendingRequests maps. A
 * LibrariesVersionMismatch for a pending config request is handled differently: the request is
 * resent in an older format and the mismatch is not delivered. Logging goes through the same
 * awaited dispatcher, or through an ownerless fallback when none appears in time. Parse failures,
 * resent config requests and delivered responses each end by calling finish on the pending result.
 */
package co.braveno.epos.integrationlib.receiver

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.braveno.epos.integrationlib.EposRequestDispatcher
import co.braveno.epos.integrationlib.RegisteredDispatcher
import co.braveno.epos.integrationlib.ResponseListener
import co.braveno.epos.integrationlib.common.log
import co.braveno.epos.models.mappers.OldPayAppConfigRequest
import co.braveno.epos.models.mappers.PayAppConfigRequestV2
import co.braveno.epos.models.mappers.decodeResponse
import co.braveno.epos.models.mappers.requestId
import co.braveno.epos.models.request.PayAppConfigRequest
import co.braveno.epos.models.request.PayAppConfigRequest.ReceiptHandlingMode
import co.braveno.epos.models.response.ActiveSummaryResult
import co.braveno.epos.models.response.LibrariesVersionMismatch
import co.braveno.epos.models.response.ResponseModel
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Holds the deferred dispatcher registration, which both routing and logging await;
 * ResponseBroadcastReceiver creates a new handler for every broadcast.
 */
internal class ResponseHandler(
    private val root: Deferred<RegisteredDispatcher>,
) {
    /**
     * Decoding runs on the caller's thread, while routing and logging run in coroutines on the
     * main dispatcher.
     */
    fun handle(
        pendingResult: BroadcastReceiver.PendingResult,
        intent: Intent,
        context: Context?,
    ) {
        // Any exception thrown while decoding is caught here and handled by the onFailure branch
        // below.
        runCatching { intent.decodeResponse() }
            .onSuccess { response ->
                log(
                    context,
                    intent.requestId,
                    TAG,
                    "$TAG - got response $response",
                )

                // Runs on the main thread and suspends until the dispatcher is registered, so the
                // broadcast is finished only after that.
                GlobalScope.launch(Dispatchers.Main) {
                    val bluetoothLe = root.await()

                    // ActiveSummaryResult is matched before the ResponseModel branch, so it is
                    // delivered without any version-mismatch check.
                    when (response) {
                        is ActiveSummaryResult -> {
                            bluetoothLe.dispatcher.legacyRequests.remove(response.requestId)
                            bluetoothLe.dispatcher.pendingRequests.remove(response.requestId)
                            bluetoothLe.listener.onResponse(response)
                        }
                        is ResponseModel -> {
                            // A true result from handleConfig means a replacement request was
                            // sent, so the mismatch is neither delivered nor cleared from the
                            // maps; the broadcast is finished and the coroutine stops early.
                            if (response is LibrariesVersionMismatch &&
                                handleConfig(response, bluetoothLe.dispatcher)
                            ) {
                                pendingResult.finish()
                                return@launch
                            }

                            // Mismatches that handleConfig declines, and all other response
                            // models, get the same clean-up and delivery as summaries.
                            bluetoothLe.dispatcher.legacyRequests.remove(response.requestId)
                            bluetoothLe.dispatcher.pendingRequests.remove(response.requestId)
                            bluetoothLe.listener.onResponse(response)
                        }
                        else -> Unit
                    }

                    // Also reached from the else branch, so a decoded value of an unrecognised
                    // type still releases the broadcast.
                    pendingResult.finish()
                }
            }
            .onFailure {
                log(
                    context,
                    intent.requestId,
                    TAG,
                    "Couldn't parse response ${it.stackTraceToString()}",
                )
                // Finished directly, because no coroutine was launched on this path.
                pendingResult.finish()
            }
    }

    /**
     * Each call launches its own coroutine, so a line may be written after handle has returned and
     * after the broadcast has been finished.
     */
    private fun log(
        context: Context?,
        relatedRequestId: String?,
        tag: String,
        message: String,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val defaultDispatcher =
                runCatching {
                    // Waits at most 20 seconds for the dispatcher before falling back to an
                    // ownerless dispatcher.
                    withTimeout(20.seconds) {
                        // runCatching sends any failure of the deferred to the fallback path, not
                        // only the timeout.
                        root.await().dispatcher
                    }
                }.getOrElse { cause ->
                    // No dispatcher arrived in time: log through a fallback dispatcher without an owner
                    (context?.applicationContext as? Application)?.let {
                        // Built only when the application context is an Application; otherwise the
                        // coroutine fails with an IllegalStateException that carries the original
                        // cause.
                        EposRequestDispatcher(
                            it,
                            object : ResponseListener {
                                override fun onResponse(response: ResponseModel) = Unit
                            },
                            isDebugMode = false,
                            "@com.belrono.terminal.no_owner_in_time@",
                        ).also { fallbackDispatcher ->
                            fallbackDispatcher.log(
                                TAG,
                                "init wasn't called before onReceive!",
                            )
                        }
                    } ?: throw IllegalStateException("Timeout waiting for init to be called", cause)
                }

            // relatedRequestId may be null when the intent carries no request id.
            defaultDispatcher.log(tag, message, relatedRequestId)
        }
    }

    // Resends a pending config request in the older format when the pay app reports a version below 1.3.4
    private fun handleConfig(
        response: LibrariesVersionMismatch,
        dispatcher: EposRequestDispatcher,
    ): Boolean {
        // The parts are read by index, with major at 0, minor at 1 and patch at 2, and each is
        // parsed with toInt.
        val version = response.payAppLibVersion.split(".")
        val request = dispatcher.pendingRequests[response.requestId]
        // Applies only when nothing is in legacyRequests for this id and the stored request is a
        // PayAppConfigRequest, e.g. version 1.2.7.
        if (dispatcher.legacyRequests[response.requestId] == null &&
            version[0].toInt() == 1 && version[1].toInt() < 3 && request is PayAppConfigRequest
        ) {
            // In the oldest format, receipt handling becomes a boolean: true for every mode except
            // IncludedOnPaymentFlows.
            dispatcher.requestOldModel(
                OldPayAppConfigRequest(
                    requestId = request.requestId,
                    enableReceiptFullControl =
                        when (request.receiptHandlingMode) {
                            ReceiptHandlingMode.ViaPrintReceiptRequests,
                            ReceiptHandlingMode.UnifiedEposWithoutDCC,
                            ReceiptHandlingMode.UnifiedEposFullyCompliant,
                            -> true
                            ReceiptHandlingMode.IncludedOnPaymentFlows -> false
                        },
                    allowPayAppTips = request.allowPayAppTips,
                ),
            )
            return true
        }

        // Second band: for 1.3.2, minor is 3 and patch 2 is below 4, so PayAppConfigRequestV2 is
        // sent with the full receiptHandlingMode; 1.3.4 and 2.0.0 both fall through to false.
        return if (
            dispatcher.legacyRequests[response.requestId] == null &&
            version[0].toInt() == 1 && version[1].toInt() == 3 && version[2].toInt() < 4 &&
            request is PayAppConfigRequest
        ) {
            dispatcher.requestOldModel(
                PayAppConfigRequestV2(
                    requestId = request.requestId,
                    receiptHandlingMode = request.receiptHandlingMode,
                    allowPayAppTips = request.allowPayAppTips,
                ),
            )
            true
        } else {
            // A false result lets the caller deliver the mismatch to the listener like any other
            // response.
            false
        }
    }

    private companion object {
        /**
         * Used both as the log tag and as the prefix of the received-response message.
         */
        private val TAG = "ResponseBroadcastReceiver"
    }
}

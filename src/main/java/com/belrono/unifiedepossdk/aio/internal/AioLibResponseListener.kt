/*
 * Receives responses from the integration library and routes them either to coroutines awaiting a
 * specific request id or, for sale, refund and print results nobody awaits, to a fallback event
 * listener. Awaiters collect a shared flow and register their request id in a counted map while
 * they collect, and onResponse checks that map to decide where those three result types go.
 * Responses to the initial config request and reverse-last-payment responses are dropped.
 */
package com.belrono.unifiedepossdk.aio.internal

import co.braveno.epos.integrationlib.ResponseListener
import co.braveno.epos.models.response.ActiveSummaryResponse
import co.braveno.epos.models.response.PayAppBusy
import co.braveno.epos.models.response.PayAppConfig
import co.braveno.epos.models.response.PrintReceiptResponse
import co.braveno.epos.models.response.RefundPaymentResponse
import co.braveno.epos.models.response.RequestNotSentResponse
import co.braveno.epos.models.response.ReverseLastPaymentResponse
import co.braveno.epos.models.response.SalePaymentResponse
import co.braveno.epos.models.response.ResponseModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber
import app.printing.PaymentEventListener

internal class AioLibResponseListener(
    private val missedResponseListener: PaymentEventListener,
) : ResponseListener, AioResponsePublisher {

    /**
     * With no replay, a collector never sees a response emitted before it subscribed. The
     * unbounded extra buffer means tryEmit is not held back by collectors that lag.
     */
    private val responseFlow = MutableSharedFlow<ResponseModel>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /** Request ids with an active collector, counted per collector. */
    private val awaitedRequestIds = ConcurrentHashMap<String, Int>()

    override fun onResponse(response: ResponseModel) {
        Timber.tag(TAG).d("onResponse SUBS '${responseFlow.subscriptionCount.value}', response: $response")

        if (response.requestId == "initial-config-request") {
            Timber.tag(TAG).i("Got response from initial config request: $response")
            return
        }

        when (response) {
            is ReverseLastPaymentResponse -> return

            // Always emitted to whoever awaits them
            is RequestNotSentResponse,
            is ActiveSummaryResponse,
            is PayAppBusy,
            is PayAppConfig,
                -> {
                // If nothing is collecting, tryEmit drops these, because replay is zero.
                responseFlow.tryEmit(response)
            }

            // Emitted if awaited, otherwise forwarded to the missed response listener
            is PrintReceiptResponse,
            is RefundPaymentResponse,
            is SalePaymentResponse,
                -> {
                // Only a collector filtering on this requestId counts as awaiting.
                val isAwaited = response.requestId?.let { awaitedRequestIds.containsKey(it) } == true

                if (isAwaited) {
                    responseFlow.tryEmit(response)
                } else {
                    when (response) {
                        is RefundPaymentResponse -> {
                            missedResponseListener.onRefundResult(response.stripRefundTimestamp(), response.toRefundResult())
                        }

                        is PrintReceiptResponse -> {
                            missedResponseListener.onPrintState(response.toTransactionId(), response.toPrintStateDetails())
                        }

                        is SalePaymentResponse -> {
                            val requestId = response.stripTimestamp()
                            missedResponseListener.onPaymentState(requestId, response.toPaymentStateDetails(requestId))
                        }

                        else -> throw IllegalStateException("Not logically possible!")
                    }
                }
            }

            // Any other answer is emitted to whoever awaits it
            else -> responseFlow.tryEmit(response)
        }
    }

    /**
     * Suspends until a response with this requestId is emitted. The id is counted only once the
     * subscription exists, so onResponse treats it as awaited only while a collector can receive
     * it.
     */
    override suspend fun awaitResponseFor(requestId: String): ResponseModel {
        var registered = false
        try {
            return responseFlow
                .onSubscription {
                    // Counting lets two awaiters share an id. For example, two awaiters give a
                    // count of 2, and the first to finish brings it to 1, so the id stays awaited.
                    awaitedRequestIds.merge(requestId, 1) { a, b -> a + b }
                    registered = true
                }
                .first { it.requestId == requestId }
        } finally {
            // The guard stops a caller cancelled before it subscribed from lowering another
            // awaiter's count. At a count of 1, the entry is removed instead.
            if (registered) {
                awaitedRequestIds.computeIfPresent(requestId) { _, n -> if (n > 1) n - 1 else null }
            }
        }
    }

    companion object {
        private const val TAG = "AioLib"
    }
}

package com.belrono.unifiedepossdk.aio.internal

import co.braveno.epos.integrationlib.EposListener
import co.braveno.epos.models.response.PayAppBusy
import co.braveno.epos.models.response.PayAppConfig
import co.braveno.epos.models.response.PrintReceiptResponse
import co.braveno.epos.models.response.RefundPaymentResponse
import co.braveno.epos.models.response.RequestNotSentResponse
import co.braveno.epos.models.response.ReverseLastPaymentResponse
import co.braveno.epos.models.response.SalePaymentResponse
import co.braveno.epos.models.response.StatusResponse
import co.braveno.epos.models.response.SuccessResponse
import co.braveno.epos.models.response.SummaryResponse
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import responses.CustomResponse
import support.Logger
import app.printing.PaymentEventListener

internal class AioLibResponseListener(
    private val missedResponseListener: PaymentEventListener,
) : EposListener, BluetoothLe {

    /**
     * With no replay, only current collectors see an emission. The unbounded extra buffer means
     * tryEmit never fails, so SUSPEND never applies.
     */
    private val responseFlow = MutableSharedFlow<SuccessResponse>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    override fun onResponse(response: SuccessResponse) {
        Logger.getInstance().d("onResponse SUBS '${responseFlow.subscriptionCount.value}', response: $response")

        // The initial config reply is only logged, never emitted, so awaiting its id would suspend
        // forever.
        if (response.requestId == "initial-config-request") {
            Logger.getInstance().i("Got response from initial config request: $response")
            return
        }

        when (response) {
            is ReverseLastPaymentResponse -> return

            // Always emitted to whoever awaits them
            is RequestNotSentResponse,
            is SummaryResponse,
            is PayAppBusy,
            is CustomResponse,
            is StatusResponse,
            is PayAppConfig,
                -> {
                responseFlow.tryEmit(response)
            }

            // Emitted if awaited, otherwise forwarded to the missed response listener
            is PrintReceiptResponse,
            is RefundPaymentResponse,
            is SalePaymentResponse,
                -> {
                // Any collector counts as awaiting, whatever requestId it filters on.
                val isAwaited = responseFlow.subscriptionCount.value > 0

                if (isAwaited) {
                    responseFlow.tryEmit(response)
                } else {
                    when (response) {
                        is RefundPaymentResponse -> {
                            missedResponseListener.onRefundResult(response.toRefundResult(), response.toRefundDetails())
                        }

                        is PrintReceiptResponse -> {
                            missedResponseListener.onPrintState(response.toTransactionId(), response.toPrintStateDetails())
                        }

                        is SalePaymentResponse -> {
                            val requestId = response.toRequestId()
                            missedResponseListener.onPaymentState(requestId, response.toPaymentStateDetails(requestId))
                        }

                        else -> throw IllegalStateException("Not logically possible!")
                    }
                }
            }
        }
    }

    /**
     * Suspends until a response with this id is emitted after collection starts. first() then ends
     * the subscription.
     */
    override suspend fun awaitResponseFor(requestId: String): SuccessResponse {
        return responseFlow.first { it.requestId == requestId }
    }

    companion object
}

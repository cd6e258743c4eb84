/*
 * Sends a request through the payment dispatcher and suspends until the reply with the same
 * requestId comes back from the response publisher. The reply listener starts before the send, so
 * a reply that arrives during the send is still caught.
 */
package com.belrono.unifiedepossdk.aio.internal

import co.braveno.epos.integrationlib.PaymentDispatcher
import co.braveno.epos.integrationlib.common.SendSuccess
import co.braveno.epos.models.request.Request
import co.braveno.epos.models.response.RequestNotSentResponse
import co.braveno.epos.models.response.ResponseModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class AioLibRequestSender(
    private val eposRequestDispatcherApi: PaymentDispatcher,
    private val aioResponsePublisher: AioResponsePublisher,
) {

    suspend fun sendRequest(
        request: Request,
        onSentSuccessfully: (() -> Unit)? = null,
    ): ResponseModel {
        return coroutineScope {
            // UNDISPATCHED runs awaitResponseFor up to its first suspension before
            // sendPaymentRequest is called, so the subscription exists before any reply can be
            // emitted.
            val responseDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                aioResponsePublisher.awaitResponseFor(request.requestId)
            }

            // Only a SendSuccess result counts as sent. Anything else returns a
            // RequestNotSentResponse at once instead of waiting for a reply.
            when (eposRequestDispatcherApi.sendPaymentRequest(request)) {
                is SendSuccess -> {
                    // The callback runs only after a successful send and before the reply arrives.
                    onSentSuccessfully?.invoke()
                    responseDeferred.await()
                }

                else -> {
                    // Request was not sent, cancel the response listener
                    responseDeferred.cancel()
                    RequestNotSentResponse(requestId = request.requestId)
                }
            }
        }
    }
}

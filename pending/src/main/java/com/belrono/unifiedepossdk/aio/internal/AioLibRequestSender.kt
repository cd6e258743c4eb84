package com.belrono.unifiedepossdk.aio.internal

import co.braveno.epos.integrationlib.EposIntegration
import co.braveno.epos.integrationlib.common.ServiceConfig
import co.braveno.epos.models.request.EposRequest
import co.braveno.epos.models.response.RequestNotSentResponse
import co.braveno.epos.models.response.SuccessResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class AioLibRequestSender(
    private val eposRequestDispatcherApi: EposIntegration,
    private val aioResponsePublisher: BluetoothLe,
) {

    suspend fun sendRequest(
        request: EposRequest,
        onSentSuccessfully: (() -> Unit)? = null,
    ): SuccessResponse {
        // coroutineScope ties the listener's lifetime to this call, so it cannot outlive a failed
        // send.
        return coroutineScope {
            // Start listening before dispatching. The flow has no replay, so a response that
            // arrives during or right after process() would otherwise be lost.
            val responseDeferred = async {
                aioResponsePublisher.awaitResponseFor(request.requestId)
            }

            // Only a ServiceConfig result counts as sent. Anything else returns a
            // RequestNotSentResponse at once instead of waiting for a reply.
            when (eposRequestDispatcherApi.process(request)) {
                is ServiceConfig -> {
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

package com.belrono.unifiedepossdk.aio.internal

import co.braveno.epos.models.response.ResponseModel

/**
 * Hands out the payment app's answers: suspends until the answer to a request id arrives.
 */
internal interface AioResponsePublisher {
    suspend fun awaitResponseFor(requestId: String): ResponseModel
}

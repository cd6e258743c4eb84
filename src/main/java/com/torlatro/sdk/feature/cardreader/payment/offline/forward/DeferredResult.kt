/*
 * Internal state of a deferred request: idle, pending, succeeded with a payload, or failed with a
 * DeferredResponseError.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward

internal sealed class DeferredResult {

    object Idle: DeferredResult()

    object Pending : DeferredResult()

    class Success(val payload: DeferredResponsePayload) : DeferredResult()

    class Failure(val error: DeferredResponseError) : DeferredResult()
}

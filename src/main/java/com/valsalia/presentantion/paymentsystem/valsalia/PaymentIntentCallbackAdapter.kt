/*
 * Bridges the SDK's PaymentIntentCallback into coroutines by delivering each result twice: to a
 * CompletableDeferred that other coroutines can await, and to the suspended caller's continuation.
 */
package com.valsalia.presentantion.paymentsystem.valsalia

import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred

class PaymentIntentCallbackAdapter internal constructor(
    private val deferred: CompletableDeferred<PaymentIntent>,
    private val continuation: CancellableContinuation<PaymentIntent>,
) : PaymentIntentCallback {
    /**
     * The deferred completes before the continuation resumes, so its waiters see the result no
     * later than the caller; the continuation accepts only one resume.
     */
    override fun onSuccess(paymentIntent: PaymentIntent) {
        deferred.complete(paymentIntent)
        continuation.resume(paymentIntent)
    }

    override fun onFailure(e: TerminalException) {
        deferred.completeExceptionally(e)
        continuation.resumeWithException(e)
    }
}

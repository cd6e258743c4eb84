/*
 * Suspends until the shared payment-intent outcome completes, or throws
 * TimeoutCancellationException after 30 seconds; an exceptionally completed outcome rethrows its
 * exception from await.
 */
package com.valsalia.presentantion.paymentsystem.valsalia

import com.stripe.stripeterminal.external.models.PaymentIntent

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout

internal class ConfirmOutcomeAwaiter(private val outcome: CompletableDeferred<PaymentIntent>) {
    suspend operator fun invoke() = withTimeout(30.seconds) { outcome.await() }
}

package com.valsalia.presentantion.paymentsystem.valsalia

import com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor

import com.stripe.stripeterminal.external.models.PaymentIntent

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Starts runPayment as a child of the transaction scope and publishes the job and
 * outcome refs synchronously inside that scope, with no suspension between them.
 */
internal class TransactionSetupBlock(
    private val transactionJob: Ref.ObjectRef<Deferred<PaymentIntent>>,
    private val paymentSystem: ValsaliaPaymentSystem,
    private val amountBeforeTip: Long,
    private val tipAmount: Long,
    private val tipEligibleAmount: Long,
    private val target: ReaderDescriptor,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Stored in the caller's ref as well, so the caller can await or cancel the job after this
        // returns.
        transactionJob.element = scope.async {
            paymentSystem.runPayment(amountBeforeTip, tipAmount, tipEligibleAmount, target)
        }
        // Set straight after async returns, with no suspension in between.
        paymentSystem.transactionJobRef.set(transactionJob.element)
        // Each transaction gets a fresh, uncompleted outcome deferred.
        paymentSystem.outcomeRef.set(CompletableDeferred())
    }
}

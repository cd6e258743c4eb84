/*
 * Tracks one sale payment as a state flow that starts Pending, becomes InProgress when the request
 * sender reports progress, and ends with the state built from the sale response or with
 * CommunicationFailed. pay sends the request on the shared scope. Each subscribed listener gets
 * its own coroutine, which forwards states until a final one. Once the last listener finishes
 * normally, the scope is cancelled, and later subscribers get the current state once, on the UI
 * thread. A listener that unsubscribes gets one last state marked wasUnsubscribed.
 */
package com.belrono.unifiedepossdk.aio.internal

import allocation.model.Currency2 as AioCurrency
import co.braveno.epos.models.request.SalePayment
import co.braveno.epos.models.response.SalePaymentResponse
import com.belrono.finance.models.Currency
import com.belrono.unifiedepossdk.PaymentStateSubscription
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentState
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentState.CommunicationFailed
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentState.Pending
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateDetails
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateListener
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateReason.CommunicationFailedUnexpectedly
import com.belrono.unifiedepossdk.commons.utils.runOnUiThread
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class AndroidAioPaymentStateSubscription(
    private val requestSender: AioLibRequestSender,
    private val eposTransactionId: String,
    private val scope: CoroutineScope,
    amount: Int,
    currency: String,
    tip: Int?,
) : PaymentStateSubscription {

    private val stateFlow = MutableStateFlow(
        PaymentStateDetails(
            eposTransactionId = eposTransactionId,
            amount = amount,
            tip = tip,
            currency = currency,
            state = Pending,
            null,
            null,
            null,
            null,
            null,
        ),
    )

    /**
     * Holds one job per listener. Subscribing the same listener twice replaces its entry, so
     * unsubscribe cancels only the later job.
     */
    private val listenerJobs = mutableMapOf<PaymentStateListener, Job>()

    override fun subscribe(listener: PaymentStateListener): PaymentStateSubscription {
        // Once the scope is cancelled, a launched coroutine would never run, so the listener gets
        // the current state directly.
        if (!scope.isActive) {
            Timber.tag("AioLib").i("AndroidAioPaymentStateSubscription | subscribe called -> already in final state")
            runOnUiThread { notifyListener(listener) }
            return this
        }
        val job = scope.launch {
            stateFlow
                // Forward states until a final one has been emitted
                .transformWhile { details ->
                    emit(details)
                    // Returning false right after a final state is emitted ends collection. The
                    // job then completes normally, and this runs onSubscriptionCompleted.
                    details.state == PaymentState.Pending || details.state == PaymentState.InProgress
                }
                .collect { listener.onStateChanged(it) }
        }
        listenerJobs[listener] = job
        // The completion handler runs on normal completion, on cancellation and on failure alike.
        job.invokeOnCompletion {
            onSubscriptionCompleted(listener, job, it)
        }
        return this
    }

    override fun unsubscribe(listener: PaymentStateListener) {
        Timber.tag("AioLib").i("AndroidAioPaymentStateSubscription | unsubscribe called $listener")
        // Cancelling the job leads to onSubscriptionCompleted, which sends the wasUnsubscribed
        // update.
        listenerJobs[listener]?.cancel()
    }

    fun getCurrentState(): PaymentStateDetails = stateFlow.value

    fun pay(
        amount: Int,
        currency: String,
        tip: Int?,
    ) {
        // valueOf throws for an unknown currency code before any request is launched.
        val domainCurrency = Currency.valueOf(currency)
        val aioAmount = amount.toBigDecimalAmount(domainCurrency)
        val aioTip = tip
            ?.let { it.toBigDecimalAmount(domainCurrency) }
            ?: BigDecimal.ZERO

        // If the scope is already cancelled, this coroutine never runs, and the state stays as it
        // is.
        scope.launch {
            // setInProgress is passed as a callback, so listeners see InProgress while the request
            // is outstanding.
            val result = requestSender.sendRequest(
                SalePayment(
                    eposTransactionId.withTimestamp(),
                    aioAmount,
                    AioCurrency(currency, domainCurrency.numericCode.toString(), domainCurrency.isoExponent),
                    aioTip,
                    transactionId = eposTransactionId,
                ),
                ::setInProgress,
            )

            // Any result other than a SalePaymentResponse keeps the current amount, tip and
            // currency, and marks the payment CommunicationFailed.
            val newState = if (result is SalePaymentResponse) {
                result.toPaymentStateDetails(eposTransactionId)
            } else {
                this@AndroidAioPaymentStateSubscription.getCurrentState().copy(
                    state = CommunicationFailed,
                    reason = CommunicationFailedUnexpectedly,
                )
            }
            stateFlow.update { newState }
        }
    }

    private fun setInProgress() {
        stateFlow.update { it.copy(state = PaymentState.InProgress) }
    }

    private fun notifyListener(listener: PaymentStateListener) {
        listener.onStateChanged(stateFlow.value)
    }

    private fun notifyUnsubscribed(listener: PaymentStateListener) {
        listener.onStateChanged(
            stateFlow.value.copy(wasUnsubscribed = true),
        )
    }

    private fun onSubscriptionCompleted(
        listener: PaymentStateListener,
        job: Job,
        e: Throwable?,
    ) {
        listenerJobs.remove(listener)

        // The scope is cancelled only by a listener that reached a final state with no others
        // left. For example, if A unsubscribes and B then sees the final state, the map empties on
        // B's completion and the scope is cancelled there. A cancelled job never cancels the
        // scope.
        if (!job.isCancelled && listenerJobs.isEmpty()) {
            Timber.tag("AioLib").i("AndroidAioPaymentStateSubscription | all done -> cancelling scope")
            scope.cancel()
        }

        if (job.isCancelled) {
            Timber.tag("AioLib").i("AndroidAioPaymentStateSubscription | subscriber cancelled, calling one last time with wasUnsubscribed = true")
            runOnUiThread { notifyUnsubscribed(listener) }
        }
    }
}

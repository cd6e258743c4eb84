/*
 * Implements the payment API for the all-in-one terminal by turning refund and payment calls into
 * requests on the shared request sender. A refund runs as a coroutine in the given scope and
 * publishes its single result through a deferred value that listeners await. A payment is handed
 * to a per-payment state subscription running in a child scope.
 */
package com.belrono.unifiedepossdk.aio.internal

import allocation.model.Currency2
import app.gateway.GatewayPaymentId
import app.payments.PaymentApi
import co.braveno.epos.models.request.RefundPayment
import co.braveno.epos.models.response.RefundPaymentResponse
import com.belrono.finance.models.Currency
import com.belrono.unifiedepossdk.PaymentStateSubscription
import com.belrono.unifiedepossdk.RefundResultSubscription
import com.belrono.unifiedepossdk.models.IntegrationType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AndroidAioTeyaTransactionsApi(
    private val requestSender: AioLibRequestSender,
    private val scope: CoroutineScope,
) : PaymentApi {
    val integrationType: IntegrationType = IntegrationType.AllInOne

    override fun refundPayment(
        paymentId: GatewayPaymentId,
        amountAsDecimal: Int,
        currency: String,
    ): RefundResultSubscription {
        // This value is completed once by the request coroutine below. Every listener awaits it,
        // so a listener that subscribes after completion still gets the result at once.
        val deferredResult = CompletableDeferred<RefundResultSubscription.ResultDetails>()

        class RefundResultSubscriptionImpl(
            private val deferredResult: CompletableDeferred<RefundResultSubscription.ResultDetails>,
        ) : RefundResultSubscription {
            override fun subscribe(listener: RefundResultSubscription.RefundResultListener) {
                // Each subscribe call starts its own coroutine, so several listeners are each
                // called once, on the main thread.
                scope.launch(Dispatchers.Main.immediate) {
                    listener.onResult(deferredResult.await())
                }
            }
        }

        val subscription = RefundResultSubscriptionImpl(deferredResult)
        // The currency is resolved before the launch, so if this line throws, the error reaches
        // the caller and no request is sent.
        val domainCurrency = Currency.valueOf(currency)
        val aioAmount = amountAsDecimal.toBigDecimalAmount(domainCurrency)
        scope.launch {
            val refundResponse = requestSender.sendRequest(
                RefundPayment(
                    requestId = paymentId.withTimestamp(),
                    askForManagerPIN = false,
                    amount = aioAmount,
                    currency = Currency2(
                        currency,
                        domainCurrency.numericCode.toString(),
                        domainCurrency.isoExponent
                    ),
                    originalSaleId = paymentId.id,
                ),
            )
            // Any response that is not a RefundPaymentResponse becomes a Failed result with null
            // details.
            deferredResult.complete(
                (refundResponse as? RefundPaymentResponse)?.toRefundResult()
                    ?: RefundResultSubscription.ResultDetails(null, RefundResultSubscription.Result.Failed)
            )
        }
        return subscription
    }

    override fun makePayment(
        transactionId: String,
        amount: Int,
        currency: String,
        tip: Int?,
    ): PaymentStateSubscription {
        // The parent is the outer scope's Job, so cancelling the outer scope cancels this payment.
        // A failing child coroutine does not cancel the outer scope.
        val subJob = SupervisorJob(scope.coroutineContext[Job])
        val subScope = CoroutineScope(scope.coroutineContext + subJob)
        return AndroidAioPaymentStateSubscription(
            requestSender = requestSender,
            eposTransactionId = transactionId,
            scope = subScope,
            amount = amount,
            currency = currency,
            tip = tip,
        ).also {
            it.pay(amount, currency, tip)
        }
    }
}

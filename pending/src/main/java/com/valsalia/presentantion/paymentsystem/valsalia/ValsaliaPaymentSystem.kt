package com.valsalia.presentantion.paymentsystem.valsalia

import com.valsalia.core.common.ServerException
import com.valsalia.domain.service.PaymentSystemService.ValsaliaRefundErrorReason
import com.valsalia.domain.service.PaymentSystemService.PaymentSystemResult
import com.valsalia.domain.service.PaymentSystemService.PaymentSystemResult.PaymentSystemFailed
import com.valsalia.domain.service.PaymentSystemService.PaymentSystemResult.PaymentSystemValsaliaError
import com.valsalia.domain.service.PaymentSystemService.PaymentSystemResult.PaymentSystemRefunded
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.ktx.retrievePaymentIntent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.milliseconds
import remote.PaymentRemote
import app.valsalia.RefundResult.RefundDeclined
import app.valsalia.RefundResult.RefundFailure
import app.valsalia.RefundResult.RefundSuccess
import timber.log.Timber

/**
 * Refunds a charge through PaymentRemote and turns each refund outcome into a PaymentSystemResult.
 */
internal class ValsaliaPaymentSystem(
    private val paymentRemote: PaymentRemote,
) {
    suspend fun refund(
        transactionCode: String,
        amount: Long,
        tipAmount: Long,
    ): PaymentSystemResult = coroutineScope {
        try {
            // The tip is refunded together with the amount in one request. For example, amount
            // 1000 plus tipAmount 150 sends 1150.
            val totalAmount = amount + tipAmount
            when (val result = paymentRemote.refund(totalAmount, transactionCode)) {
                is RefundSuccess -> {
                    Timber.tag("ValsaliaPaymentSystem").a("Refund successful, refundId: ${result.refundId}")
                    // The reported amount is the combined total, not the amount argument alone.
                    PaymentSystemRefunded(totalAmount, result.refundId)
                }
                RefundDeclined ->
                    PaymentSystemValsaliaError(ValsaliaRefundErrorReason.RefundDeclined)
                is RefundFailure ->
                    PaymentSystemFailed(result.message)
            }
        } catch (e: ServerException) {
            // Only ServerException becomes a failed result. Any other exception reaches the
            // caller.
            Timber.tag("ValsaliaPaymentSystem").f(e, "Refund failed with exception")
            // A null exception message is reported as "Unknown error".
            PaymentSystemFailed(e.message ?: "Unknown error")
        }
    }

    private suspend fun retrieveCurrentIntent(clientSecret: String): PaymentIntent {
        val intent = coroutineScope {
            withTimeout(10_000L.milliseconds) {
                Terminal.getInstance().retrievePaymentIntent(clientSecret)
            }
        }
        return intent
    }
}

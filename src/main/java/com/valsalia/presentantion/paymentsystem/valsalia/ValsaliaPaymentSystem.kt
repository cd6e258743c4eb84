package com.valsalia.presentantion.paymentsystem.valsalia

import com.valsalia.core.common.ServerException
import com.valsalia.domain.service.PaymentSystemService.ValsaliaRefundErrorReason
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.ktx.retrievePaymentIntent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.milliseconds
import app.valsalia.ValsaliaPaymentRemote
import app.valsalia.RefundResult.RefundDeclined
import app.valsalia.RefundResult.RefundFailure
import app.valsalia.RefundResult.RefundSuccess
import timber.log.Timber

/**
 * Refunds a charge through ValsaliaPaymentRemote and turns each refund outcome into a RefundOutcome.
 */
internal class ValsaliaPaymentSystem(
    private val paymentRemote: ValsaliaPaymentRemote,
) {
    suspend fun refund(
        transactionCode: String,
        amount: Long,
        tipAmount: Long,
    ): RefundOutcome = coroutineScope {
        try {
            // The tip is refunded together with the amount in one request. For example, amount
            // 1000 plus tipAmount 150 sends 1150.
            val totalAmount = amount + tipAmount
            when (val result = paymentRemote.refundValsaliaPaymentTransaction(totalAmount, transactionCode)) {
                is RefundSuccess -> {
                    Timber.tag("ValsaliaPaymentSystem").d("Refund successful, refundId: ${result.refundId}")
                    // The reported amount is the combined total, not the amount argument alone.
                    RefundOutcome.Success(totalAmount, result.refundId)
                }
                RefundDeclined ->
                    RefundOutcome.ValsaliaPaymentSystemError(ValsaliaRefundErrorReason.RefundDeclined)
                is RefundFailure ->
                    RefundOutcome.Failed(result.errorText)
            }
        } catch (e: ServerException) {
            // Only ServerException becomes a failed result. Any other exception reaches the
            // caller.
            Timber.tag("ValsaliaPaymentSystem").e(e, "Refund failed with exception")
            // A null exception message is reported as "Unknown error".
            RefundOutcome.Failed(e.message ?: "Unknown error")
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

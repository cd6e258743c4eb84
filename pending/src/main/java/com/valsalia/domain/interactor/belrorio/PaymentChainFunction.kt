package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentResponse
import com.valsalia.domain.interactor.refund.SplitRefundState
import io.reactivex.a0_2
import io.reactivex.p_2
import io.reactivex.w_2
import receipt.RefundReceipt

/**
 * If the first payment's result has no second value, refunds the remaining payments one after
 * another with the same receipt and puts the first result in front of theirs; otherwise only the
 * first result is returned.
 */
private class PaymentChainFunction(
    private val payments: List<Payment2.ConnectedPayment.SavedConnectedPayment>,
    private val splitRefundState: SplitRefundState,
    private val performSplitRefundCase: PerformSplitRefundCase,
    private val refundReceipt: RefundReceipt,
) : (Pair<Payment2.ConnectedPayment.SavedConnectedPayment, PaymentResponse?>) ->
    a0_2<List<Pair<Payment2.ConnectedPayment.SavedConnectedPayment, PaymentResponse?>>> {
    override operator fun invoke(
        firstPaymentResult: Pair<Payment2.ConnectedPayment.SavedConnectedPayment, PaymentResponse?>,
    ): a0_2<List<Pair<Payment2.ConnectedPayment.SavedConnectedPayment, PaymentResponse?>>> {
        // The rest are refunded only when the first response is null; any non-null response ends
        // the chain with that single result.
        return if (firstPaymentResult.second == null) {
            // drop(1) skips the payment the first result already covers; a list of one or no
            // payments leaves nothing else to refund.
            p_2.g0(payments.drop(1))
                .z { payment ->
                    PerformSplitRefundCase.refundPayment(
                        splitRefundState,
                        performSplitRefundCase,
                        refundReceipt,
                        payment,
                    )
                }
                .X0()
                .y { listOf(firstPaymentResult) + it }
        } else {
            // No other payment is refunded on this path.
            w_2.x(listOf(firstPaymentResult))
        }
    }
}

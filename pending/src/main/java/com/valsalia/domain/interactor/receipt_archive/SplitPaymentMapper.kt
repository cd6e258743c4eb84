/*
 * Continues a split refund once the first payment has a result. When the second element of that
 * result is null, each remaining item is refunded through refundSinglePaymentFor. The first result
 * is then put at the front of the collected results. Otherwise the list holds only the first
 * result and no further payments are attempted.
 */
package com.valsalia.domain.interactor.receipt_archive

import pj.PaymentModel
import sl.RefundReceipt
import uz.o_2
import uz.v_2
import uz.z_2
import yk.SplitRefund

internal class SplitPaymentMapper(
        private val items: List<PaymentModel.Item.Refund>,
        private val refundParams: SplitRefund,
        private val refundCase: PerformSplitRefundCase,
        private val receiptIntent: RefundReceipt
) : (Pair<*, *>) -> z_2<List<Pair<*, *>>> {

    override fun invoke(firstPaymentResult: Pair<*, *>): z_2<List<Pair<*, *>>> =
            if (firstPaymentResult.second == null) {
                // drop(1) skips the item already handled; with one item or none the remaining list
                // is empty.
                o_2.m0(items.drop(1))
                        .B { given ->
                            PerformSplitRefundCase.refundSinglePaymentFor(refundParams, refundCase, receiptIntent, given)
                        }
                        .i1()
                        .B { given -> listOf(firstPaymentResult) + given }
            } else v_2.A(listOf(firstPaymentResult))

}

/*
 * Refunds one payment through its provider and then finishes the resulting refund receipt.
 * Processing info given as the argument takes priority over the info stored on the payment. An
 * available API-based provider returns its refund directly and skips finishing. An Android-based
 * provider refunds with a payment copy carrying the chosen info. Any other case finishes the
 * unchanged receipt intent. Finishing picks the final, manual or ordinary path, checked in that
 * order.
 */
package com.valsalia.domain.interactor.receipt_archive

import ei.Optional
import pj.PaymentMethod
import pj.PaymentModel
import pj.PaymentProcessing
import sl.RefundReceipt
import sl.SaleReceipt
import uz.v_2
import uz.z_2

internal class RefundRouter(
        private val payment: PaymentModel.Item.Refund,
        private val refundCase: PerformRefundCase,
        private val receipt: SaleReceipt,
        private val receiptIntent: RefundReceipt,
        private val isFinal: Boolean,
        private val method: PaymentMethod.Settings
) : (Optional<PaymentProcessing>) -> z_2<RefundReceipt> {

    override fun invoke(p1: Optional<PaymentProcessing>): z_2<RefundReceipt> {
        // An empty Optional falls back to the payment's own processing info.
        val processingInfo = p1.component1()
                ?: payment.processingInfo()
        val refundIntent = when {
            // An API-based provider that is not available does not match here or below, so it
            // reaches the else branch and its receipt intent is finished with no provider call.
            processingInfo.provider().type() == PaymentProcessing.Provider.Type.API_BASED
                    && refundCase.isProviderAvailable(processingInfo.provider()) ->
                // the API refund is returned as is, without routing
                return refundCase.refundViaApi(payment, receipt, receiptIntent)
            processingInfo.provider().type() == PaymentProcessing.Provider.Type.ANDROID_BASED -> {
                // The copy makes the Android refund use the chosen processing info instead of the
                // stored one.
                val localProcessingInfo = payment.copy(processingInfo = processingInfo)
                refundCase.refundViaAndroid(localProcessingInfo, receipt, receiptIntent)

            }
            else -> v_2.A(receiptIntent)
        }
        return refundIntent.u { refundReceipt -> route(refundReceipt) }
    }

    private fun route(refundReceipt: RefundReceipt): z_2<RefundReceipt> =
            when {
                // isFinal is checked before the manual flag, so a final refund on a manual method
                // still goes through finishFinalRefund.
                isFinal -> refundCase.finishFinalRefund(receipt, refundReceipt)
                method.isManual() -> refundCase.finishManualRefund(receipt, refundReceipt)
                else -> refundCase.finishRefund(receipt, refundReceipt)
            }
}

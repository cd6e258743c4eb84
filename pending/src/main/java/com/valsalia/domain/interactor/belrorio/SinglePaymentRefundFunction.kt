/*
 * Turns an optional chosen payment type into the Rx pipeline that refunds one receipt payment.
 * invoke delegates to refundByPaymentType, which picks a route from the payment method's
 * connection type. Only the routes that pass through createRefundSingle send a receipt, and that
 * receipt is chosen from the invoicing and fiscal settings.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.core.utils.RxNullable
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord.Archive.ReceiptPayment
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentType.Method.ConnectionType
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.rxSingle
import receipt.BelroRio
import receipt.RefundReceipt

/**
 * Implements a function type, so an instance can be passed wherever a (RxNullable<PaymentType>) ->
 * Any function is expected; all its inputs are fixed at construction.
 */
private class SinglePaymentRefundFunction(
    private val receiptPayment: ReceiptPayment,
    private val performRefundCase: PerformRefundCase,
    private val belroRio: BelroRio,
    private val refundReceipt: RefundReceipt,
    private val saInvoicingEnabled: Boolean,
    private val fiscalIntegration: OwnerProfile.FiscalIntegration,
) : (RxNullable<PaymentType>) -> Any {

    override fun invoke(paymentType: RxNullable<PaymentType>): SingleSource<*> {
        return performRefundCase.refundByPaymentType(
            paymentType, receiptPayment, belroRio, refundReceipt,
            saInvoicingEnabled,
            fiscalIntegration,
        )
    }

    companion object {
        private fun PerformRefundCase.refundByPaymentType(
            paymentType: RxNullable<PaymentType>,
            receiptPayment: ReceiptPayment,
            belroRio: BelroRio,
            refundReceipt: RefundReceipt,
            saInvoicingEnabled: Boolean,
            fiscalIntegration: OwnerProfile.FiscalIntegration
        ): SingleSource<*> {

            val (chosenPaymentType) = paymentType
            // With no chosen type, the payment keeps the type it was recorded with.
            val selectedPaymentType = chosenPaymentType ?: receiptPayment.paymentType
            val selectedPaymentMethod = selectedPaymentType.method

            val createRefundSingle = { refundReceiptWithPayment: RefundReceipt ->
                createRefundSingle(
                    saInvoicingEnabled,
                    belroRio,
                    fiscalIntegration,
                    refundReceiptWithPayment
                )
            }
            // This check runs first, so a split API-based method skips this route and falls
            // through to the later checks.
            if (selectedPaymentMethod.connectionType == ConnectionType.API_BASED && isNotSplit(
                    selectedPaymentMethod
                )
            ) {
                return processApiBasedRefund(
                    receiptPayment,
                    belroRio,
                    refundReceipt,
                )
            } else if (selectedPaymentMethod == PaymentType.Method.ExternalPaymentMethod.instance) {
                // The external method goes through refundViaValsalia and, like the API-based
                // route, sends no receipt here.
                return refundViaValsalia(
                    receiptPayment,
                    belroRio,
                    refundReceipt,
                )
            } else if (selectedPaymentMethod.connectionType == ConnectionType.ANDROID_BASED) {
                // The copy carries the selected type, so refundViaApi acts on the override rather
                // than the recorded type; the receipt it returns then goes to createRefundSingle.
                return refundViaApi(
                    receiptPayment.copy(paymentType = selectedPaymentType),
                    belroRio,
                    refundReceipt
                ).flatMap(createRefundSingle)
            } else {
                // Any other connection type needs no payment step, and the receipt is sent right
                // away.
                return Single.just(refundReceipt).flatMap(createRefundSingle)
            }
        }

        private fun PerformRefundCase.createRefundSingle(
            saInvoicingEnabled: Boolean,
            belroRio: BelroRio,
            fiscalIntegration: OwnerProfile.FiscalIntegration,
            refundReceipt: RefundReceipt,
        ): Single<PerformRefundCase.RefundResult> {
            return rxSingle(workContext()) {
                // Branch order sets priority: with SA invoicing and Spain integration both on,
                // only the SA invoicing receipt is sent; sendSaReceipt runs only when neither
                // holds.
                when {
                    saInvoicingEnabled -> {
                        sendSaInvoicingReceipt(belroRio, refundReceipt)
                    }

                    fiscalIntegration.isSpainIntegrated() -> {
                        sendEsReceipt(belroRio, refundReceipt)
                    }

                    else -> {
                        sendSaReceipt(belroRio, refundReceipt)
                    }
                }
            }
        }
    }
}

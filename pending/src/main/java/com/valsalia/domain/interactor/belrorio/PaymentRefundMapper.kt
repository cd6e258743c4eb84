/*
 * Acts as an Rx mapping function from an optional payment type to the refund work for one saved
 * connected payment. The resolved type picks the path: a supported API-based method or the
 * in-house method returns that processor's result directly, an Android-based method first runs its
 * own processing, and any other type passes the receipt on unchanged. For those last two paths the
 * resulting receipt flows through flatMap into chooseRefund, which dispatches to the manual, Spain
 * or standard refund on the refund case.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.core.utils.Optional
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import io.reactivex.Single
import io.reactivex.SingleSource
import receipt.BelroRio
import receipt.RefundReceipt

private class PaymentRefundMapper(
    private val refundPayment: Payment2.ConnectedPayment.SavedConnectedPayment,
    private val performRefundCase: PerformRefundCase,
    private val belroRio: BelroRio,
    private val refundReceipt: RefundReceipt,
    private val isManual: Boolean,
    private val integration: OwnerProfile.FiscalIntegration
) : (Optional<PaymentType>) -> SingleSource<out Any> {

    override fun invoke(optionalPaymentType: Optional<PaymentType>): SingleSource<out Any> {
        val (paymentType) = optionalPaymentType
        // When the optional carries no type, the payment's own stored type is used instead.
        val optionalType = paymentType ?: refundPayment.paymentType
        // API-based and in-house refunds complete on their own; the others go on to the receipt refund
        val single =
            if (optionalType.method.connectionType == PaymentType.Method.ConnectionType.API_BASED &&
                performRefundCase.supportsApiRefund(optionalType.method)
            ) {
                return performRefundCase.processApiBasedRefund(
                    refundPayment = refundPayment,
                    belroRio = belroRio,
                    refundReceipt = refundReceipt
                )
            } else if (optionalType.method == PaymentType.Method.InHousePayment) {
                return performRefundCase.processValsaliaRefund(
                    refundPayment = refundPayment,
                    belroRio = belroRio,
                    refundReceipt = refundReceipt
                )
            } else {
                // Only this branch passes a copy of the payment carrying the resolved type; the
                // API and in-house processors get the original refundPayment.
                if (optionalType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED) {
                    performRefundCase.processAndroidBasedRefund(
                        refundPayment = refundPayment.copy(paymentType = optionalType),
                        belroRio = belroRio,
                        refundReceipt = refundReceipt
                    )
                } else {
                    // Types that are neither API-based, in-house nor Android-based skip processing
                    // and feed the original receipt straight into chooseRefund.
                    Single.just(refundReceipt)
                }
            }

        return single.flatMap { receipt: RefundReceipt ->
            belroRio.chooseRefund(
                isManual = isManual,
                integration = integration,
                refundReceipt = receipt
            )
        }
    }

    private fun BelroRio.chooseRefund(
        isManual: Boolean,
        integration: OwnerProfile.FiscalIntegration,
        refundReceipt: RefundReceipt
    ): SingleSource<out Any> {
        // Order matters: a manual refund wins even for a Spain-integrated profile, and only
        // refunds that are neither manual nor Spain-integrated go standard.
        return when {
            isManual -> performRefundCase.manualRefund(this, refundReceipt)
            integration.isSpainIntegrated() -> performRefundCase.spainRefund(this, refundReceipt)
            else -> performRefundCase.standardRefund(this, refundReceipt)
        }
    }
}

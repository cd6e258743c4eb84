/*
 * Reuses the Venmo QR-code payment flow but reports its outcome as PayPalQrcPaymentResult values,
 * built the same way as in PayPalQrcPaymentActivity.
 */
package com.zalsavel.android.qrc.paypal.ui.payment

import android.os.Parcelable
import com.zalsavel.android.qrc.venmo.ui.payment.VenmoQrcPaymentActivity
import payment.failure.FailureReason
import model.Payment
import paypalpayment.PayPalQrcPaymentResult
import paypalpayment.PayPalQrcResultMapper

class VenmoPayPalQrcPaymentActivity : VenmoQrcPaymentActivity() {

    override fun createCancelledResult(): Parcelable = PayPalQrcPaymentResult.Cancelled()

    /**
     * A null reference is handed to the mapper as an empty string.
     */
    override fun createSuccessResult(payment: Payment): Parcelable =
        PayPalQrcPaymentResult.Completed(PayPalQrcResultMapper.fromPayment(payment, reference() ?: ""))

    /**
     * Cancelled and Aborted map to Cancelled, and any other reason is mapped into Failed.
     */
    override fun createFailureResult(reason: FailureReason): Parcelable {
        return when (reason) {
            FailureReason.Cancelled -> PayPalQrcPaymentResult.Cancelled()
            FailureReason.Aborted -> PayPalQrcPaymentResult.Cancelled()
            else -> PayPalQrcPaymentResult.Failed(PayPalQrcResultMapper.fromFailure(reason))
        }
    }
}

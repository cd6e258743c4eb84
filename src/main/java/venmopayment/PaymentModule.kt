package venmopayment

import android.os.Parcelable
import com.valsalia.R
import model.Payment
import payment.failure.FailureReason
import qrcpayment.PaymentComponent

/** The second wallet's payment screen; cancelled and aborted payments report as cancelled. */
class PaymentModule : PaymentComponent() {

    override val title: Int = R.string.qrc_venmo_payment_title

    override fun cancelledResult(): Parcelable = VenmoQrcPaymentResult.Cancelled()

    override fun successResult(payment: Payment, reference: String): Parcelable = VenmoQrcPaymentResult.Completed(
        payment.checkoutId.toString(), payment.amount, payment.currency.currencyCode, payment.transactionId, reference
    )

    override fun failureResult(reason: FailureReason): Parcelable = when (reason) {
        FailureReason.Cancelled, FailureReason.Aborted -> VenmoQrcPaymentResult.Cancelled()
        else -> VenmoQrcPaymentResult.Failed(reason.toString(), reason.message())
    }
}

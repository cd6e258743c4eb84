package qrcpayment

import android.os.Parcelable
import model.Payment
import payment.PaymentScreen
import payment.failure.FailureReason

/** A wallet's payment screen together with the results it reports. */
abstract class PaymentComponent : PaymentScreen() {

    abstract fun cancelledResult(): Parcelable

    abstract fun successResult(payment: Payment, reference: String): Parcelable

    abstract fun failureResult(reason: FailureReason): Parcelable
}

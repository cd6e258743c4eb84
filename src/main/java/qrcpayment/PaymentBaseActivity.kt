package qrcpayment

import android.os.Parcelable
import model.Payment
import payment.PaymentRequest
import payment.PaymentScreen
import payment.QrcPaymentActivity
import payment.failure.FailureReason
import requirements.Requirements

/**
 * The payment base as the second wallet's screen builds on it: its screen and results come from a
 * component, and denied requirements go to [onRequirementsDenied].
 */
abstract class PaymentBaseActivity : QrcPaymentActivity() {

    private val component: PaymentComponent by lazy { createComponent() }

    protected abstract fun createComponent(): PaymentComponent

    protected abstract fun onRequirementsDenied()

    override fun createScreen(): PaymentScreen = component

    override fun createCancelledResult(): Parcelable = component.cancelledResult()

    override fun createSuccessResult(payment: Payment): Parcelable = component.successResult(payment, reference() ?: "")

    override fun createFailureResult(reason: FailureReason): Parcelable = component.failureResult(reason)

    protected fun paymentInfo(): PaymentRequest = paymentRequest()

    protected fun requestRequirements(requirements: Requirements) = checkRequirements(requirements)
}

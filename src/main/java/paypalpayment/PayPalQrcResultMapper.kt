package paypalpayment

import model.Payment
import payment.failure.FailureReason

object PayPalQrcResultMapper {

    fun fromPayment(payment: Payment, reference: String) = PayPalQrcPaymentResult.Details(
        payment.checkoutId.toString(),
        payment.amount,
        payment.currency.currencyCode,
        payment.transactionId,
        reference,
    )

    fun fromFailure(reason: FailureReason) = PayPalQrcPaymentResult.Failure(reason.toString(), reason.message())
}

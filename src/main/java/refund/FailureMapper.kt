package refund

import payment.failure.FailureReason

object FailureMapper {
    fun map(reason: FailureReason) = PayPalQrcRefundResult.Reason(reason.toString(), reason.message())
}

package mapping

import com.torlatro.sdk.feature.qrc.QrcService
import refund.PayPalQrcRefundResult

object PaymentMapper {
    fun map(refund: QrcService.Refund) =
        PayPalQrcRefundResult.Refund(refund.refundId, refund.checkoutId.toString(), refund.amount)
}

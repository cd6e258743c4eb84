package offlinepayment

import com.torlatro.sdk.feature.cardreader.payment.l0_2

/**
 * ProcessingOnline and MerchantApproved take the local transaction ID as key, which may be null.
 */
sealed class PaymentResult(val transactionKey: String?) {
    data class ProcessingOnline(private val payload: OfflinePaymentInfo) : PaymentResult(payload.localTransactionId)
    data class ProcessedOnline(private val payload: l0_2.c_2) : PaymentResult(payload.e())
    data class MerchantApproved(private val payload: OfflinePaymentInfo) : PaymentResult(payload.localTransactionId)
}

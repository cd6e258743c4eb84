/*
 * Represents the three states an offline payment result can be in.
 */
package offlinepayment

import com.torlatro.sdk.feature.cardreader.payment.offline.forward.DeferredResponsePayload

/**
 * Each state exposes only the local transaction id of its payload as the key, and the key may be
 * null.
 */
sealed class PaymentResult(val transactionKey: String?) {
    /**
     * The payload stays private, so callers see it only through transactionKey and data-class
     * equality.
     */
    data class ProcessingOnline(private val payload: OfflinePaymentInfo) : PaymentResult(payload.localTransactionId)
    data class ProcessedOnline(private val payload: DeferredResponsePayload) : PaymentResult(payload.localTransactionId)
    data class MerchantApproved(private val payload: OfflinePaymentInfo) : PaymentResult(payload.localTransactionId)
}

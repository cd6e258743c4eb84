package app.payments.analytics

import app.cardreader.CardReaderInfo
import app.payment.cardreader.PaymentSessionState

/**
 * Hears what happens to the card payments taken offline (store and forward): stored, refused,
 * uploaded, processed by the backend, failed to forward, or deleted.
 */
interface Analytics {

    fun handleEvent(event: StoreAndForwardEvent)

    sealed class StoreAndForwardEvent {
        /** The SDK cancelled an offline payment on the reader. */
        class CancelledBySdk(
            val payment: PaymentSessionState,
            val reader: CardReaderInfo,
            val reason: String,
        ) : StoreAndForwardEvent()

        /** A payment was stored to be forwarded later; the totals are those of all stored payments. */
        class StoredTransaction(
            val payment: PaymentSessionState,
            val reader: CardReaderInfo,
            val localTransactionId: String,
            val sdkApproved: Boolean,
            val reason: String?,
            val totalCount: Int,
            val totalAmount: Long,
        ) : StoreAndForwardEvent()

        class UploadedTransaction(
            val paymentSessionId: String,
            val localTransactionId: String,
            val sdkApproved: Boolean,
            val attempts: Int,
        ) : StoreAndForwardEvent()

        /** The backend's outcome ([approved]) for a forwarded payment. */
        class ProcessedByBackend(
            val paymentSessionId: String,
            val localTransactionId: String,
            val sdkApproved: Boolean,
            val approved: Boolean,
            val attempts: Int,
        ) : StoreAndForwardEvent()

        /** A stored payment was deleted; [retentionPeriod] in milliseconds, when known. */
        class Deleted(
            val paymentSessionId: String,
            val localTransactionId: String,
            val sdkApproved: Boolean,
            val retentionPeriod: Long?,
        ) : StoreAndForwardEvent()

        class FailedForward(
            val paymentSessionId: String,
            val localTransactionId: String,
            val sdkApproved: Boolean,
            val attempts: Int,
        ) : StoreAndForwardEvent()

        /** The payment would pass the offline limits, so it was not stored. */
        class ExceededLimit(
            val payment: PaymentSessionState,
            val reason: String,
        ) : StoreAndForwardEvent()

        /** A stored payment whose retention period ended was deleted. */
        class DeletedExpiredTransaction(
            val paymentSessionId: String,
            val localTransactionId: String,
            val sdkApproved: Boolean,
            val retentionPeriod: Long?,
        ) : StoreAndForwardEvent()
    }
}

package offlinepayment

import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflineForwardQueue

/**
 * Keeps the card payments taken while offline until they are forwarded. Stored payments are kept
 * for the retention period only; the retention worker asks for the expired ones to be dropped.
 */
interface OfflinePaymentManager {

    /** Drops the stored payments, approved and declined, whose retention period has ended. */
    suspend fun removeExpiredPayments()

    /** The stored payments still waiting to be forwarded. */
    val forwarder: OfflineForwardQueue
}

package offlinepayment

import app.offline.saf.OfflinePaymentStore
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflineForwardQueue
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflinePayment
import device2.Clock

/**
 * The offline payment keeper over the offline payment database: the approved payments waiting to
 * be forwarded and the declined ones waiting to be reported. A stored payment carries the time its
 * retention ends (taken time plus the retention period); once that time has passed it is dropped.
 */
internal class OfflinePaymentManagerImpl(
    private val store: OfflinePaymentStore,
    private val clock: Clock,
) : OfflinePaymentManager {

    override suspend fun removeExpiredPayments() {
        val now = clock.now()
        val approved = store.eventsDatabase
        approved.findOlderThan(now).forEach { approved.remove(it.localTransactionId) }
        val declined = store.declinedDatabase
        declined.findOlderThan(now).forEach { declined.remove(it.localTransactionId) }
    }

    override val forwarder: OfflineForwardQueue = object : OfflineForwardQueue {
        override fun waiting(): List<OfflinePayment> =
            store.eventsDatabase.getAll().map { OfflinePayment.ApprovedPayment(it.localTransactionId) } +
                store.declinedDatabase.getAll().map { OfflinePayment.DeclinedPayment(it.localTransactionId) }
    }
}

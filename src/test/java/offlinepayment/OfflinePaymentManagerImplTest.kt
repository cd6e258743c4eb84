package offlinepayment

import org.robolectric.RuntimeEnvironment
import app.offline.saf.OfflinePaymentStore
import app.offline2.StoredDeclinedPayment
import app.offline2.StoredPayment
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflinePayment
import device2.Clock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/**
 * Stored offline payments are kept until their retention ends: the retention run drops the
 * approved and declined ones whose end has passed and keeps the rest.
 */
@RunWith(RobolectricTestRunner::class)
class OfflinePaymentManagerImplTest {

    private val now = 1_700_000_000_000L
    private val store = OfflinePaymentStore.COMPANION.createStore(RuntimeEnvironment.getApplication())

    private fun approved(id: String, expiry: Long) =
        StoredPayment(id, "user", UUID.randomUUID(), "{}", now - 1000, expiry, 500, "{}")

    @Test
    fun paymentsPastTheirRetentionAreDropped() {
        store.eventsDatabase.save(approved("old", now - 1))
        store.eventsDatabase.save(approved("fresh", now + 60_000))
        store.declinedDatabase.save(StoredDeclinedPayment("declined", now - 1000, now - 1, "{}", UUID.randomUUID()))

        runBlocking { OfflinePaymentManagerImpl(store, Clock { now }).removeExpiredPayments() }

        assertEquals(listOf("fresh"), store.eventsDatabase.getAll().map { it.localTransactionId })
        assertEquals(0, store.declinedDatabase.getAll().size)
    }

    @Test
    fun theForwardQueueHoldsTheKeptPaymentsApprovedFirstByKind() {
        store.declinedDatabase.save(StoredDeclinedPayment("declined", now - 1000, now + 60_000, "{}", UUID.randomUUID()))
        store.eventsDatabase.save(approved("approved", now + 60_000))

        val waiting = OfflinePaymentManagerImpl(store, Clock { now }).forwarder.waiting()

        assertEquals(listOf<OfflinePayment>(OfflinePayment.ApprovedPayment("approved"), OfflinePayment.DeclinedPayment("declined")), waiting)
    }
}

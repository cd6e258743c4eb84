package offlinepayment

import org.robolectric.RuntimeEnvironment
import app.offline.saf.OfflinePaymentStore
import app.offline2.StoredDeclinedPayment
import app.offline2.StoredPayment
import com.torlatro.sdk.feature.cardreader.payment.offline.forward.OfflinePayment
import device2.Clock
import offline.OfflineConfigStore
import kotlinx.coroutines.runBlocking
import app.offline.OfflineConfig
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import limits.SafCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import payment.failure.FailureReason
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
    private val configStore = OfflineConfigStore.factory.create(RuntimeEnvironment.getApplication())

    private fun approved(id: String, expiry: Long) =
        StoredPayment(id, "user", UUID.randomUUID(), "{}", now - 1000, expiry, 500, "{}")

    @Test
    fun paymentsPastTheirRetentionAreDropped() {
        store.eventsDatabase.save(approved("old", now - 1))
        store.eventsDatabase.save(approved("fresh", now + 60_000))
        store.declinedDatabase.save(StoredDeclinedPayment("declined", now - 1000, now - 1, "{}", UUID.randomUUID()))

        runBlocking { OfflinePaymentManagerImpl(store, Clock { now }, configStore).removeExpiredPayments() }

        assertEquals(listOf("fresh"), store.eventsDatabase.getAll().map { it.localTransactionId })
        assertEquals(0, store.declinedDatabase.getAll().size)
    }

    @Test
    fun theForwardQueueHoldsTheKeptPaymentsApprovedFirstByKind() {
        store.declinedDatabase.save(StoredDeclinedPayment("declined", now - 1000, now + 60_000, "{}", UUID.randomUUID()))
        store.eventsDatabase.save(approved("approved", now + 60_000))

        val waiting = OfflinePaymentManagerImpl(store, Clock { now }, configStore).forwarder.waiting()

        assertEquals(listOf<OfflinePayment>(OfflinePayment.ApprovedPayment("approved"), OfflinePayment.DeclinedPayment("declined")), waiting)
    }

    @Test
    fun storedPaymentsPastTheMerchantsMaxOfflineTimeReachTheLimit() {
        configStore.setMaxTime("en_GB", 3600)
        store.eventsDatabase.save(StoredPayment("old", "user", UUID.randomUUID(), "{}", now - 3_601_000, now + 60_000, 500, "{}"))
        val manager = OfflinePaymentManagerImpl(store, Clock { now }, configStore).apply { storeKey = "en_GB" }

        assertTrue(manager.isLimitReached(manager.getCount()))
        assertFalse(manager.isLimitReached(now - 3_599_000))
    }

    @Test
    fun oneMorePaymentPastTheStoredCountOrAmountIsRejected() {
        store.eventsDatabase.save(approved("a", now + 60_000))
        val manager = OfflinePaymentManagerImpl(store, Clock { now }, configStore)
        fun config(countLimit: Int, amountLimit: Long) =
            OfflineConfig(ReaderModel.MirivoTouchV1, true, countLimit, amountLimit, 1, 10_000, "", "", emptyList(), emptyList(), false)

        val full = manager.evaluate(100, config(countLimit = 1, amountLimit = 100_000))
        val overAmount = manager.evaluate(600, config(countLimit = 5, amountLimit = 1_000))

        assertTrue((full as SafCheck.Result.Rejected).reason is FailureReason.OfflineStorageLimitReached)
        assertTrue((overAmount as SafCheck.Result.Rejected).reason is FailureReason.OfflineAmountLimitReached)
        assertEquals(SafCheck.Result.Accepted, manager.evaluate(500, config(countLimit = 5, amountLimit = 1_000)))
    }
}

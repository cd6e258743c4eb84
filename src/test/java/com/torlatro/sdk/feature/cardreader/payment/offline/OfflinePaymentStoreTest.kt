package com.torlatro.sdk.feature.cardreader.payment.offline

import app.offline.saf.OfflinePaymentStore
import app.offline2.StoredDeclinedPayment
import app.offline2.StoredPayment
import com.torlatro.sdk.feature.cardreader.payment.offline.store.OfflinePaymentStorageImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** Store-and-forward keeps offline payments until they are forwarded or expire. */
@RunWith(RobolectricTestRunner::class)
class OfflinePaymentStoreTest {

    private val store = OfflinePaymentStore.COMPANION.createStore(RuntimeEnvironment.getApplication())
    private val session = UUID.randomUUID()

    private fun payment(id: String, time: Long, expiry: Long, amount: Long) =
        StoredPayment(id, "user-1", session, "ref-$id", time, expiry, amount, "request-$id")

    @Test
    fun pendingPaymentsCountUntilForwardedAndExpireByTime() {
        val approved = store.eventsDatabase
        approved.save(payment("a", time = 100, expiry = 1_000, amount = 250))
        approved.save(payment("b", time = 300, expiry = 5_000, amount = 750))
        // Saving a known transaction id replaces its row.
        approved.save(payment("b", time = 300, expiry = 5_000, amount = 700))

        assertEquals(2L, approved.count)
        assertEquals(950L, approved.totalAmount)
        assertEquals(100L, approved.oldestTime)
        assertEquals(1, approved.countSince(200))

        // A forward attempt takes a payment out of the pending ones, not out of the store.
        (approved as OfflinePaymentStorageImpl).incrementForwardAttempts("a")
        assertEquals(1, approved.countUnattempted())
        assertEquals(300L, approved.oldestTime)
        assertEquals(1, approved.findByTxId("a")!!.forwardAttempts)

        assertEquals(listOf("a"), approved.findOlderThan(2_000).map { it.localTransactionId })
        approved.remove("a")
        assertFalse(approved.exists("a"))
        assertNull(approved.findByTxId("a"))
    }

    @Test
    fun declinedPaymentsAreKeptApart() {
        store.declinedDatabase.save(StoredDeclinedPayment("d", 100, 1_000, "request-d", session))

        assertTrue(store.declinedDatabase.exists("d"))
        assertFalse(store.eventsDatabase.exists("d"))
        assertEquals(session, store.declinedDatabase.findByTxId("d")!!.paymentSessionId)
    }
}

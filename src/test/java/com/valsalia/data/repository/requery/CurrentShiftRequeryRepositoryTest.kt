package com.valsalia.data.repository.requery

import com.valsalia.data.entity.Models
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.repository.ClockSource
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The open shift and its pay-ins kept in the local database: opened, updated, read back after a restart, closed. */
@RunWith(RobolectricTestRunner::class)
class CurrentShiftRequeryRepositoryTest {

    private val db = run {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }
    private val clock = object : ClockSource {
        override suspend fun syncTime(): Any = Unit
        override fun currentTimeMillis(): Long = 5000L
    }

    /** A fresh repository over the same database, loaded as at app start. */
    private fun openRepository() = CurrentShiftRequeryRepository(db, clock).apply { dismiss() }

    @Test
    fun openShiftAndItsPaymentsSurviveRestartUntilClosed() = runBlocking {
        val repository = openRepository()
        assertNull(repository.loadPayments())
        val opened = repository.updatePaymentDetails(1000L, 5L, "Ann", null)
        assertEquals(5000L, opened.deviceShiftId)
        val payIn = ShiftPayment(6000L, ShiftPayment.PaymentType.PAID_IN, 300L, 5L, "Ann", "float", 5000L)
        repository.addPayment(payIn)
        val cash = Shift.PaymentShiftItem(1L, "Cash", PaymentType.Method.Cash, 1200L, 200L, null, 0L)
        val updated = repository.forEachPayment { it.copy(paidIn = 300L, paymentItems = mapOf(1L to cash)) }

        val restarted = openRepository()
        assertEquals(updated, restarted.loadPayments())
        assertEquals(listOf(payIn), restarted.observePayments().first())
        assertEquals(5000L, restarted.countPayments())
        try {
            restarted.updatePaymentDetails(0L, 5L, "Ann", null)
            fail("a second shift must not open while one is open")
        } catch (expected: IllegalStateException) {
        }

        restarted.deleteAllPayments()
        assertNull(openRepository().loadPayments())
    }
}

package com.valsalia.data.repository.requery

import com.valsalia.data.entity.CloseShiftEventRequeryEntity
import com.valsalia.data.entity.OpenShiftEventRequeryEntity
import com.valsalia.data.entity.PayInOutEventRequeryEntity
import com.valsalia.data.entity.ShiftHistoryEventRequeryEntity
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Shift events and closed-shift reports kept until they are sent, read back oldest first. */
@RunWith(RobolectricTestRunner::class)
class ShiftEventRequeryRepositoryTest {

    private val repository = run {
        val model = EntityModelBuilder("default")
            .addType(OpenShiftEventRequeryEntity.`$TYPE`).addType(CloseShiftEventRequeryEntity.`$TYPE`)
            .addType(PayInOutEventRequeryEntity.`$TYPE`).addType(ShiftHistoryEventRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        ShiftEventRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined))
    }

    @Test
    fun unsentEventsOfAllKindsComeOldestFirstUpToTheLimitAndLeaveWhenSent() = runBlocking {
        val open = ShiftEvent.OpenShift(deviceShiftId = 7, cashRegisterId = 1, timestamp = 100, outletId = 2, cashAmountAtTheBeginning = 5000, merchantId = 3, shiftNumber = 12)
        val payIn = ShiftEvent.PayInOut(deviceShiftId = 7, timestamp = 200, cashRegisterId = 1, outletId = 2, type = ShiftPayment.PaymentType.PAID_IN, cashAmount = 700, merchantId = 3, comment = "float")
        val close = ShiftEvent.CloseShift(deviceShiftId = 7, cashRegisterId = 1, timestamp = 300, outletId = 2, cashAmountAtTheClosing = 5700, merchantId = 3, acceptedProposedValue = true)
        repository.removeEvent(close)
        repository.removeEvent(open)
        repository.removeEvent(payIn)

        assertEquals(listOf(open, payIn), repository.getAllUnsentEvents(2))
        assertEquals(setOf(7L), repository.markAllSent())

        repository.deleteEvents(setOf(open.id, payIn.id))
        assertEquals(listOf(close), repository.getAllUnsentEvents(10))
        assertEquals(false, repository.getUnsentCount())
    }

    @Test
    fun closedShiftReportsAreListedNewestFirstAfterADate() = runBlocking {
        fun report(id: Long, closed: Long) = ShiftReport(id, 900, 1000, 0, 50, 80, 0, 10, 0, 0, 0, "Ann", "Bob", closed - 50, closed, 100, 1000,
            listOf(ShiftReport.LineItem(1, com.valsalia.domain.PaymentType.Method.Cash, "Cash", 900, 0, 10, 0, 0)), emptyList(), id)
        repository.saveEvent(report(1, 1000))
        repository.saveEvent(report(2, 2000))
        repository.saveEvent(report(3, 3000))

        assertEquals(listOf(3L, 2L), repository.getEventsSince(1000, 0, true).map { it.shiftId })
        assertEquals(report(3, 3000), repository.getEventsSince(0, 1, false).single())

        repository.markSent(listOf(report(3, 3000)))
        assertEquals(listOf(2L, 1L), repository.getEventsSince(0, 0, false).map { it.shiftId })
    }
}

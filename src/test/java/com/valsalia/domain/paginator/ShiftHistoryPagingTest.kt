package com.valsalia.domain.paginator

import app.di2.SignalFlow
import com.valsalia.data.entity.ShiftHistoryEventRequeryEntity
import com.valsalia.data.repository.requery.ShiftEventRequeryRepository
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.paginator.datasource.ShiftDataSource
import com.valsalia.domain.service.ISystemServices
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.reactivex.Single
import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remote.ShiftHistoryRemote
import java.lang.reflect.Proxy

/** Past shifts, the ones stored on the register first, topped up from the backend; offline, the stored ones only. */
@RunWith(RobolectricTestRunner::class)
class ShiftHistoryPagingTest {

    private val stored = run {
        val model = EntityModelBuilder("default").addType(ShiftHistoryEventRequeryEntity.`$TYPE`).build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        ShiftEventRequeryRepository(RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined))
    }

    private fun shift(number: Long, closed: Long) = ShiftReport(
        shiftId = number, totalCardLifelike = 0, grossSales = 0, refund = 0, discount = 0, tax = 0, additionalSums = 0,
        tips = 0, amountSurcharge = 0, amountPayIn = 0, amountPayOut = 0, nameAuthor = null, nameAuthorClose = null,
        openDate = closed - 100, closeDate = closed, openSum = 0, closeSum = 0, itemInfo = emptyList(),
        taxList = emptyList(), shiftNumber = number
    )

    @Test
    fun aShortLocalPageIsToppedUpFromTheBackendBeforeTheOldestLocalShift() = runBlocking {
        stored.saveEvent(shift(7, closed = 5_000))
        val asked = mutableListOf<Pair<Long, Int>>()
        val backend = object : ShiftHistoryRemote {
            override suspend fun fetchHistoryReports(from: Long, count: Int): ShiftHistoryRemote.Success {
                asked += from to count
                return ShiftHistoryRemote.Success(listOf(shift(6, closed = 3_000), shift(5, closed = 2_000)))
            }
        }
        val online = ISystemServices::class.java.cast(Proxy.newProxyInstance(ISystemServices::class.java.classLoader,
            arrayOf(ISystemServices::class.java)) { _, _, _ -> Single.just(true) })
        // As the paginator module builds it: keyed by shift number, no condition.
        val paginator = BasePaginator({ it.shiftNumber }, ShiftDataSource(backend, stored, online, SignalFlow()), Dispatchers.Unconfined) {
            PaginationState.initialState<ShiftReport, Unit>(Unit)
        }

        val shown = withTimeout(5_000) { paginator.state.first { it.data.isNotEmpty() || it.exception != null } }
        paginator.close()

        assertEquals(null, shown.exception)
        assertEquals(listOf(7L, 6L, 5L), shown.data.map { it.shiftNumber })
        // The backend is asked from a second before the oldest unsynced local shift, for the rest of the page.
        assertEquals(listOf(4_000L to 29), asked)
        // The first page drops the stored copies of the shifts it shows.
        assertEquals(emptyList<ShiftReport>(), stored.getEventsSince(0, 30, false))
    }

    @Test
    fun offlineOnlyTheStoredShiftsAreShownAndKept() = runBlocking {
        stored.saveEvent(shift(7, closed = 5_000))
        val backend = object : ShiftHistoryRemote {
            override suspend fun fetchHistoryReports(from: Long, count: Int): ShiftHistoryRemote.Success = error("offline")
        }
        val offline = ISystemServices::class.java.cast(Proxy.newProxyInstance(ISystemServices::class.java.classLoader,
            arrayOf(ISystemServices::class.java)) { _, _, _ -> Single.just(false) })
        val paginator = BasePaginator({ it.shiftNumber }, ShiftDataSource(backend, stored, offline, SignalFlow()), Dispatchers.Unconfined) {
            PaginationState.initialState<ShiftReport, Unit>(Unit)
        }

        val shown = withTimeout(5_000) { paginator.state.first { it.data.isNotEmpty() || it.exception != null } }
        paginator.close()

        assertEquals(listOf(7L), shown.data.map { it.shiftNumber })
        assertEquals(listOf(7L), stored.getEventsSince(0, 30, false).map { it.shiftNumber })
    }
}

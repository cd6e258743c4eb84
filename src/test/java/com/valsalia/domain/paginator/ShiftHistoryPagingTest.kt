package com.valsalia.domain.paginator

import app.di2.SignalFlow
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.paginator.datasource.ShiftDataSource
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import remote.ShiftHistoryRemote
import java.lang.reflect.Proxy

/** F5: past shifts, the ones stored on the register first, topped up from the backend. */
class ShiftHistoryPagingTest {

    private val calls = mutableListOf<Any?>()

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            answer(method.name, args?.toList().orEmpty().filterNot { it is kotlin.coroutines.Continuation<*> })
        })

    private fun shift(number: Long, closed: Long) = ShiftReport(
        shiftId = number, totalCardLifelike = 0, grossSales = 0, refund = 0, discount = 0, tax = 0, additionalSums = 0,
        tips = 0, amountSurcharge = 0, amountPayIn = 0, amountPayOut = 0, nameAuthor = null, nameAuthorClose = null,
        openDate = closed - 100, closeDate = closed, openSum = 0, closeSum = 0, itemInfo = emptyList(),
        taxList = emptyList(), shiftNumber = number
    )

    @Test
    fun aShortLocalPageIsToppedUpFromTheBackendBeforeTheOldestLocalShift() = runBlocking {
        val stored = fake(UnsentEventRepository::class.java) { name, args ->
            calls.add(listOf(name) + args)
            when (name) {
                "getEventsSince" -> listOf(shift(7, closed = 5_000))
                else -> Unit
            }
        }
        val backend = object : ShiftHistoryRemote {
            override suspend fun fetchHistoryReports(from: Long, count: Int): ShiftHistoryRemote.Success {
                calls.add(listOf("fetchHistoryReports", from, count))
                return ShiftHistoryRemote.Success(listOf(shift(6, closed = 3_000), shift(5, closed = 2_000)))
            }
        }
        val online = fake(ISystemServices::class.java) { _, _ -> Single.just(true) }
        val source = ShiftDataSource(backend, stored, online, SignalFlow())
        // As the paginator module builds it: keyed by shift number, no condition.
        val paginator = BasePaginator({ it.shiftNumber }, source, Dispatchers.Unconfined) {
            PaginationState.initialState<ShiftReport, Unit>(Unit)
        }

        val shown = withTimeout(5_000) { paginator.state.first { it.data.isNotEmpty() } }
        paginator.close()

        assertEquals(listOf(7L, 6L, 5L), shown.data.map { it.shiftNumber })
        assertEquals(
            listOf(
                // Unsynced local shifts first, then the backend from a second before the oldest of them.
                listOf("getEventsSince", 0L, 30, true),
                listOf("fetchHistoryReports", 4_000L, 29),
                // The first page drops the synced copies and the shifts now shown.
                listOf("clearUnsent"),
                listOf("markSent", listOf(shift(7, 5_000), shift(6, 3_000), shift(5, 2_000))),
            ),
            calls
        )
    }
}

/*
 * Loads pages of shift reports by merging shifts stored in the unsent-event repository with
 * history fetched from the server. load chooses the starting point from the action, fetchPage
 * builds the page, and any failure except cancellation becomes an Error result. Each signal from
 * the sync notifier emits an Update command, which reloads from the start.
 */
package com.valsalia.domain.paginator.datasource

import app.di2.SignalFlow
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.paginator.PageLoader
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.service.ISystemServices
import remote.ShiftHistoryRemote
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.await

class ShiftDataSource(
    private val shiftRemote: ShiftHistoryRemote,
    private val shiftEventRepository: UnsentEventRepository,
    private val systemServices: ISystemServices,
    shiftSyncNotifier: SignalFlow,
) : PageLoader<ShiftReport, Unit> {

    override val results = shiftSyncNotifier.asFlow().map { PageLoader.Command.Update }

    private suspend fun fetchPage(from: Long): List<ShiftReport> {
        // When the awaited config check is false, only stored shifts are returned, not just the
        // unsynced ones, and the server is not called.
        if (!systemServices.fetchConfig().await()) return storedShifts(from, false)
        var shifts = storedShifts(from, true)
        currentCoroutineContext().ensureActive()
        if (shifts.size < PAGE_SIZE) {
            val minTimestamp = shifts.minOfOrNull { it.closeDate }
            // Remote history starts 1000 below the oldest stored closeDate, so 5000 gives 4000;
            // with nothing stored it starts at from.
            val serverSkip = if (minTimestamp != null) minTimestamp - 1000L else from
            // At least 10 are requested, so 25 stored shifts ask for 10 more and the page can
            // reach 35.
            val remainLimit = maxOf(PAGE_SIZE - shifts.size, 10)
            val remote = shiftRemote.fetchHistoryReports(serverSkip, remainLimit)
            shifts = shifts + remote.histories
        }
        currentCoroutineContext().ensureActive()
        // Only the first page clears the repository's unsent set and then marks that page's first
        // 30 shifts as sent.
        if (from == 0L) {
            shiftEventRepository.clearUnsent()
            shiftEventRepository.markSent(shifts.take(PAGE_SIZE))
        }
        return shifts
    }

    // The repository is the Java form of a suspend interface: its result comes back untyped.
    @Suppress("UNCHECKED_CAST")
    private suspend fun storedShifts(from: Long, unsyncedOnly: Boolean): List<ShiftReport> =
        shiftEventRepository.getEventsSince(from, PAGE_SIZE, unsyncedOnly) as List<ShiftReport>

    override suspend fun load(state: PaginationState<ShiftReport, Unit>, action: PageLoader.Action<Unit>): PageLoader.Result<ShiftReport, Unit> {
        return try {
            val shifts = when (action) {
                PageLoader.Action.Next -> {
                    // Continues from the closeDate of the last loaded shift, or from 0 when
                    // nothing is loaded yet.
                    val from = state.data.lastOrNull()?.closeDate ?: 0L
                    fetchPage(from)
                }

                PageLoader.Action.Reload,
                PageLoader.Action.Update,
                    -> fetchPage(0L)
            }
            PageLoader.Result.Success(shifts, action, state)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            PageLoader.Result.Error(e, state)
        }
    }

    companion object {
        private const val PAGE_SIZE = 30
    }
}

/*
 * Loads pages of receipts for a paginator and tells it when to refresh. load picks a search or
 * default strategy by whether the state has a non-blank condition. Default reads 50 entries from
 * the local repository and may also fetch from the remote, store the result and merge the lists.
 * Search always queries the remote. The changes flow emits Update commands that prompt the
 * paginator to call load again.
 */
package com.valsalia.domain.paginator.datasource

import com.valsalia.core.common.ServerException
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.paginator.PageLoader
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx2.await
import receipt.ReceiptWithPayments
import java.util.concurrent.CancellationException

class ReceiptDataSource(
    private val repository: ReceiptRepository,
    private val remote: ReceiptRemote,
    private val permissionService: PermissionService,
    private val systemServices: ISystemServices,
    private val timeStampsRepository: LocalDataRepository,
    private val timeRepository: ClockSource,
) : PageLoader<ReceiptWithPayments, String> {

    companion object {
        /**
         * One permission set is shared by the changes flow and hasAccessPermission, so the update
         * trigger and the access check test the same rule.
         */
        private val accessPermissions = setOf(MerchantRole.Permission.ACCESS_VIEW_RECEIPTS)
    }

    override val results: Flow<PageLoader.Command<String>>
        get() = changes

    /**
     * Each source emits an update only on later changes (the receipts archive's refresh time reset
     * to 0, as an upload of sales does, not the time a load records; or the access to receipts
     * granted or taken). drop(1) skips the value present at
     * subscription, so collecting never triggers a reload by itself.
     */
    private val changes: Flow<PageLoader.Command<String>> = merge(
        timeStampsRepository.observeAll()
            .distinctUntilChanged()
            .drop(1)
            .filter { it == 0L }
            .map { PageLoader.Command.Update },

        permissionService.observerPermissions()
            .map { it.containsAll(accessPermissions) }
            .distinctUntilChanged()
            .drop(1)
            .map { PageLoader.Command.Update },
    )

    private suspend fun hasAccessPermission() =
        permissionService.hasPermissions(accessPermissions)

    /**
     * Cancellation is rethrown so the paginator's coroutine can stop. Any other throwable is
     * returned as Error together with the unchanged state.
     */
    override suspend fun load(
        state: PaginationState<ReceiptWithPayments, String>,
        action: PageLoader.Action<String>
    ): PageLoader.Result<ReceiptWithPayments, String> {
        return try {
            val strategy: LoadStrategy = if (!state.condition.isNullOrBlank()) Search() else Default()
            val data = strategy.process(state, action)
            PageLoader.Result.Success(data, action, state)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            PageLoader.Result.Error(e, state)
        }
    }

    private interface LoadStrategy {
        suspend fun process(state: PaginationState<ReceiptWithPayments, String>, action: PageLoader.Action<String>): List<ReceiptWithPayments>
    }

    private inner class Default : LoadStrategy {

        /**
         * Example: a sync time of 1,000,000 and a countAll value of 600,000 differ by 400,000,
         * which exceeds 300,000 (five minutes), so the data counts as outdated.
         */
        private suspend fun isDataOutdated(): Boolean {
            val lastChange = timeStampsRepository.countAll()
            val now = timeRepository.syncTime() as Long
            return (now - lastChange) > 5 * 60_000L
        }

        private suspend fun loadFromRepository(offset: Int): List<ReceiptWithPayments> {
            return repository.getHistoryReceiptEntriesRange(offset, 50).list
        }

        /**
         * Returns null when fetchConfig yields false, which the caller treats as "no server data".
         * The call to removeRange only happens for a full fetch from time 0 that returned
         * receipts.
         */
        private suspend fun loadFromServer(since: Long): List<ReceiptWithPayments>? {
            if (systemServices.fetchConfig().await().not()) return null
            val list = remote.fetchNextPortionOfHistoryReceipts(since, 50, "", null, null).receipts
            // Stops before the repository is touched if the coroutine was cancelled while the
            // fetch was suspended.
            currentCoroutineContext().ensureActive()
            if (list.isEmpty() || since != 0L) return list
            val now = timeRepository.syncTime() as Long
            timeStampsRepository.removeRange(now)
            return list
        }

        /**
         * distinctBy keeps the first receipt per local UUID (its POS ordinal and number), so server
         * entries win over local ones, and local over state.data. The result is ordered newest first.
         */
        private fun mergeReceipts(vararg lists: List<ReceiptWithPayments>): List<ReceiptWithPayments> {
            return lists
                .asSequence()
                .flatten()
                .distinctBy { it.localUUID }
                .sortedByDescending { it.timeMillis }
                .toList()
        }

        override suspend fun process(state: PaginationState<ReceiptWithPayments, String>, action: PageLoader.Action<String>): List<ReceiptWithPayments> {
            val hasAccess = hasAccessPermission()
            // Without access, only the first page is served; further Next calls get nothing.
            if (hasAccess.not() && action == PageLoader.Action.Next && state.page > 1) return emptyList()

            // Next continues after the rows already shown. Every other action restarts at offset
            // 0.
            val offset = if (action == PageLoader.Action.Next) state.data.size else 0

            var localData = loadFromRepository(offset)
            currentCoroutineContext().ensureActive()

            val isFirstLoad = state.status == PaginationState.Status.INIT_LOADING
            // The timestamp check only runs on the initial load, so later pages never force a
            // server fetch.
            val isOutdated = isFirstLoad && isDataOutdated()
            val needForceServerLoad = action == PageLoader.Action.Reload || isOutdated

            // Determine if we need server data
            val dateFrom: Long? = when {
                needForceServerLoad -> 0L
                action == PageLoader.Action.Update -> 0L
                action == PageLoader.Action.Next && localData.size < 50 -> {
                    localData.minOfOrNull { it.timeMillis } ?: (state.data.minOfOrNull { it.timeMillis } ?: 0L)
                }
                else -> null
            }

            val serverData = dateFrom
                ?.let {
                    try {
                        val tmp = loadFromServer(it)
                        if (tmp != null) {
                            currentCoroutineContext().ensureActive()
                            // needForceServerLoad is passed through to saveHistoryReceipts, so a
                            // forced load and a plain fetch are stored with different flags.
                            repository.saveHistoryReceipts(needForceServerLoad, tmp)
                        }
                        tmp
                    } catch (e: ServerException.RestrictedCountry) {
                        null
                    }
                }

            // Once a forced load has been saved, the first local page is read again so it includes
            // the stored receipts.
            if (needForceServerLoad && serverData != null) {
                localData = loadFromRepository(0)
            }

            // A realtime update keeps everything already shown and is not truncated. Other results
            // are capped at 50, or at 5 without access.
            val isRealtimeUpdate = action == PageLoader.Action.Update && hasAccess
            val merged = mergeReceipts(serverData.orEmpty(), localData, if (isRealtimeUpdate) state.data else emptyList())

            return if (isRealtimeUpdate) merged else merged.take(if (hasAccess) 50 else 5)
        }
    }

    private inner class Search : LoadStrategy {
        override suspend fun process(state: PaginationState<ReceiptWithPayments, String>, action: PageLoader.Action<String>): List<ReceiptWithPayments> {
            // Search returns nothing without the permission and never reads the local repository.
            if (hasAccessPermission().not()) return emptyList()
            currentCoroutineContext().ensureActive()

            // Next pages start from the oldest loaded time. Any other action searches from 0
            // again.
            val by = if (action == PageLoader.Action.Next) state.data.minOfOrNull { it.timeMillis } ?: 0L else 0L
            val load = remote.fetchNextPortionOfHistoryReceipts(by, 50, state.condition.orEmpty(), null, null)
            return load.receipts
        }
    }

}

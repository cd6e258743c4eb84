/*
 * Loads pages of one customer's receipt history, taking each page from the remote service or the
 * local repository according to a configuration flag fetched on every load. Pages are chained by
 * time: the next page asks for receipts before the oldest one already loaded. The merged results
 * flow tells the paginator to update when local history changes, and to reset when a refund is
 * reported or the current customer changes.
 */
package com.valsalia.domain.paginator.datasource

import com.valsalia.domain.hasText
import com.valsalia.domain.paginator.PageLoader
import com.valsalia.domain.paginator.PaginationState
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import notification.CustomerForReceiptChangeNotifier
import notifier.RefundNotifier
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import receipt.ReceiptWithPayments
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class CustomerReceiptsDataSource(
    private val receiptRemote: ReceiptRemote,
    private val receiptRepository: ReceiptRepository2,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val systemServices: ISystemServices,
    private val customerForReceiptChangeNotifier: CustomerForReceiptChangeNotifier,
    private val refundNotifier: RefundNotifier,
    private val timeRepository: TimeRepository
) : PageLoader<ReceiptWithPayments, String> {

    companion object

    /**
     * Throws IllegalArgumentException when no customer is current; inside load this becomes an
     * Error result rather than a crash.
     */
    private fun resolveCustomerId(): Long =
        requireNotNull(customerForReceiptChangeNotifier.currentCustomerId())

    /**
     * The customer stream's first value is dropped so subscribing does not reset at once, and
     * distinctUntilChanged keeps a repeated id from resetting again; both resets carry an empty
     * condition.
     */
    override val results: Flow<PageLoader.Command<String>> = merge(
        receiptRepository.observeHistoryReceipts().map { PageLoader.Command.Update },
        refundNotifier.observe().asFlow().map { PageLoader.Command.Reset("") },
        customerForReceiptChangeNotifier.observeChanges()
            .distinctUntilChanged()
            .drop(1)
            .map { PageLoader.Command.Reset("") }
    )

    override suspend fun load(
        state: PaginationState<ReceiptWithPayments, String>,
        action: PageLoader.Action<String>
    ): PageLoader.Result<ReceiptWithPayments, String> {
        // The next page continues from the oldest receipt loaded so far
        val offset: Long? = when (action) {
            // For loaded receipts at times 1000, 800 and 600 the offset is 600; with no data, or
            // for any other action, it is null, which starts from the newest end.
            PageLoader.Action.Next -> state.data.minOfOrNull { it.timeMillis }
            else -> null
        }

        return try {
            // The flag is read on every load, so consecutive pages may come from different
            // sources.
            val useRemote = systemServices.fetchConfig().await()

            val strategy: DataSourceStrategy = if (useRemote) {
                RemoteDataSource(offset)
            } else {
                LocalDataSource(offset)
            }

            // Stops before fetching if the coroutine was cancelled while awaiting the
            // configuration.
            coroutineContext.ensureActive()
            val result = strategy.process(state)
            PageLoader.Result.Success(result, action, state)

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the catch-all below does not report it as a page error.
            throw e
        } catch (e: Throwable) {
            PageLoader.Result.Error(e, state)
        }
    }

    private interface DataSourceStrategy {
        suspend fun process(state: PaginationState<ReceiptWithPayments, String>): List<ReceiptWithPayments>
    }

    private inner class RemoteDataSource(val offset: Long?) : DataSourceStrategy {
        override suspend fun process(state: PaginationState<ReceiptWithPayments, String>): List<ReceiptWithPayments> {
            val customerId = resolveCustomerId()
            // Requests 50 receipts, sending 0 when there is no offset and the condition as search
            // text, with no outlet filter.
            return receiptRemote.fetchNextPortionOfHistoryReceipts(
                offset ?: 0L,
                50,
                state.condition.orEmpty(),
                outletId = null,
                customerId = customerId
            ).receipts
        }
    }

    private inner class LocalDataSource(val offset: Long?) : DataSourceStrategy {
        override suspend fun process(state: PaginationState<ReceiptWithPayments, String>): List<ReceiptWithPayments> {
            // Local storage does not apply the search condition, so a search with text yields an
            // empty page.
            if (hasText(state.condition)) return emptyList()

            val selectedOutlet = ownerCredentialsRepository.loadOutlet()
            coroutineContext.ensureActive()

            val customerId = resolveCustomerId()
            // Without an offset the first page covers receipts before the current time.
            val cursor = offset ?: timeRepository.currentTimeMillis()

            return receiptRepository.getHistoryReceiptEntriesBeforeDate(
                timestamp = cursor,
                limit = 50,
                outlet = selectedOutlet,
                customerId = customerId
            ).list
        }
    }
}

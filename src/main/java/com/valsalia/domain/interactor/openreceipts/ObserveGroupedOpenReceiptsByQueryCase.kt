package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.PermissionContext
import com.valsalia.domain.service.PermissionService
import io.reactivex.Observable
import io.reactivex.functions.Function3
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.rx2.asObservable
import receipt.OpenReceipt
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * The open tickets of the open-tickets screen: those whose name holds the search query, in the
 * chosen order, the current employee's apart from the others. The others are listed only with the
 * permission to see them (asked for under [permissionKey]). In merge mode the ticket on the sale
 * screen is left out, since the others are merged into it.
 */
class ObserveGroupedOpenReceiptsByQueryCase(
    private val receiptRepository: ReceiptRepository2,
    private val processingReceiptStateRepository: ProcessingReceiptRepository,
    private val merchantRepository: MerchantRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val permissionService: PermissionService,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : ObservableUseCase<ObserveGroupedOpenReceiptsByQueryCase.Result, ObserveGroupedOpenReceiptsByQueryCase.GroupedReceiptsParams>(
    threadExecutor, postExecutionThread
) {

    enum class SortBy(val comparator: Comparator<OpenReceipt>) {
        NAME(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }),
        // The dearest ticket first.
        AMOUNT(compareByDescending { it.calculation.finalAmount }),
        // The newest ticket first.
        TIME(compareByDescending { it.createdAt }),
        EMPLOYEE(compareBy(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.cashierName }),
    }

    enum class OpenReceiptGroupBy {
        CURRENT_MERCHANT_RECEIPTS,
        OTHER_RECEIPTS,
    }

    data class GroupedReceiptsParams(
        val searchQuery: Observable<String>,
        val mergeMode: Boolean,
        val sortBy: Observable<SortBy>,
    )

    data class Result(
        val groups: Map<OpenReceiptGroupBy, List<OpenReceipt>>,
        val currentTime: Long,
        val hasAccessToSeeAllReceipt: Boolean,
        val predefinedTicketEnabled: Boolean,
    )

    /** What the stores say; the query and the order are applied to it. */
    private data class Source(
        val receipts: List<OpenReceipt>,
        val merchantName: String?,
        val hasAccessToSeeAllReceipt: Boolean,
        val predefinedTicketEnabled: Boolean,
    )

    override fun buildUseCaseObservable(params: GroupedReceiptsParams): Observable<Result> {
        val source = combine(
            receiptRepository.observeOpenReceipts(),
            processingReceiptStateRepository.observe(),
            merchantRepository.observeMerchant(),
            ownerProfileRepository.observeOwnerProfile(),
            permissionService.observerPermissions(permissionKey()),
        ) { receipts, sale, merchant, profile, permissions ->
            Source(
                receipts = if (params.mergeMode) receipts.filter { it.localUUID != sale.id } else receipts,
                merchantName = merchant.name,
                hasAccessToSeeAllReceipt = MerchantRole.Permission.ACCESS_NOT_MY_OPENED_RECEIPTS in permissions,
                predefinedTicketEnabled = profile?.usePredefinedTickets == true,
            )
        }.asObservable()

        return Observable.combineLatest(
            source,
            params.searchQuery.distinctUntilChanged(),
            params.sortBy.distinctUntilChanged(),
            Function3 { it: Source, query: String, sortBy: SortBy -> group(it, query, sortBy) }
        )
    }

    private fun group(source: Source, query: String, sortBy: SortBy): Result {
        val found = source.receipts
            .filter { query.isBlank() || it.name.contains(query.trim(), ignoreCase = true) }
            .sortedWith(sortBy.comparator)
        val (own, others) = found.partition { it.cashierName == source.merchantName }
        val groups = buildMap {
            put(OpenReceiptGroupBy.CURRENT_MERCHANT_RECEIPTS, own)
            if (source.hasAccessToSeeAllReceipt) put(OpenReceiptGroupBy.OTHER_RECEIPTS, others)
        }
        return Result(groups, timeRepository.currentTimeMillisBlocking(), source.hasAccessToSeeAllReceipt, source.predefinedTicketEnabled)
    }

    companion object {
        private val openReceiptsContext = PermissionContext.child("openReceipts")

        /** Where the permission to see the other employees' tickets is asked for. */
        fun permissionKey(): PermissionContext = openReceiptsContext
    }
}

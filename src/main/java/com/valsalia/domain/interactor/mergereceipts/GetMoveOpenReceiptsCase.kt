package com.valsalia.domain.interactor.mergereceipts

import com.valsalia.domain.Merchant
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.DiscountRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import receipt.OpenReceipt

/**
 * What the move screen offers: the tickets being moved ([Params.targetLocalId], by sync id, with
 * the sale on screen first when [Params.filterArchived], as the actions menu asks for a new sale),
 * the other open tickets they can go into, the current employee's apart from the others', each
 * list in the order given by [Params.sortBy], and the predefined tickets no open ticket uses yet.
 */
class GetMoveOpenReceiptsCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val receiptRepository: ReceiptRepository2,
    private val predefinedTicketsRepository: DiscountRepository,
    private val merchantRepository: MerchantRepository,
    private val timeRepository: TimeRepository,
    dispatcher: CoroutineDispatcher,
) : FlowUseCase<GetMoveOpenReceiptsCase.Params, GetMoveOpenReceiptsCase.ReceiptsState>(dispatcher) {

    enum class SortBy(val comparator: Comparator<OpenReceipt>) {
        NAME(ThenByComparator(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })),
        // The dearest ticket first.
        AMOUNT(ThenByComparator(compareByDescending { it.calculation.finalAmount })),
        // The newest ticket first.
        TIME(ThenByComparator(ValueComparator().reversed())),
        EMPLOYEE(ThenByComparator(compareBy(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.cashierName })),
    }

    data class Params(
        val targetLocalId: Set<Long>,
        val availableOpenReceiptsOnly: Boolean,
        val filterArchived: Boolean,
        val sortBy: Flow<SortBy>,
    )

    data class ReceiptsState(
        val target: List<OpenReceipt>,
        val myReceipts: List<OpenReceipt>,
        val otherReceipts: List<OpenReceipt>,
        val predefinedTickets: List<PredefinedTicket>,
        val merchants: List<Merchant>,
        val user: Merchant,
        val currentTime: Long,
    )

    override fun createFlow(param: Params): Flow<ReceiptsState> = flow {
        val currentTime = timeRepository.currentTimeMillis()
        val all = receiptRepository.getAllOpenReceipts()
        val moved = all.filter { it.createdAt in param.targetLocalId }
        val target = if (param.filterArchived) {
            listOf(processingReceiptStateRepository.getLatest().toOpenReceipt(currentTime)) + moved
        } else {
            moved
        }
        val movedIds = target.map { it.localUUID }.toSet()
        val candidates = all.filter { it.localUUID !in movedIds }
        val user = checkNotNull(merchantRepository.getMerchant()) { "No merchant logged in" }
        val (mine, others) = candidates.partition { it.cashierName == user.name }
        val predefinedTickets = predefinedTicketsRepository.loadDiscounts()
            .filter { ticket -> all.none { it.name == ticket.name } }
            .sortedWith(FetchDataComparator())
        val state = ReceiptsState(target, mine, others, predefinedTickets, merchantRepository.getAll(), user, currentTime)
        // Each order chosen re-sorts the same lists.
        param.sortBy.collect(SortedEmitter(this, state))
    }
}

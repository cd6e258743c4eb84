package com.valsalia.presentantion.sale.sales.movereceipts

import com.valsalia.presentantion.core.exceptionHandler
import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.providers.OpenReceiptListModel as ReceiptListModel
import app.providers.toReceiptListModel
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.MoveState
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.mergereceipts.GetMoveOpenReceiptsCase
import com.valsalia.domain.interactor.mergereceipts.MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MoveReceiptsToViewModel(
    private val param: SaleDestination.SyncOptions,
    private val getMoveOpenReceiptsCase: GetMoveOpenReceiptsCase,
    private val mergeReceiptsCase: MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase,
    private val processingStateHolder: ProcessingOpenReceiptsStateHolder,
    private val permissions: PermissionService,
    private val router: SaleDorviVo,
) : ViewModel() {
    data class State(
        val move: MoveState? = null,
        val myTickets: List<ReceiptListModel> = emptyList(),
        val otherTickets: List<ReceiptListModel> = emptyList(),
        val predefinedTickets: List<PredefinedTicket> = emptyList(),
        val hasAccessToSeeOtherReceipt: Boolean = false,
        val hasTemporaryAccessForAllReceipts: Boolean = false,
        val showSearchResultEmpty: Boolean = false,
        val moveButtonEnabled: Boolean = false,
        val changeableButtonMode: ChangeableButtonMode = ChangeableButtonMode.CLOSE,
        val sortBy: GetMoveOpenReceiptsCase.SortBy = GetMoveOpenReceiptsCase.SortBy.NAME,
        val searchQuery: String = "",
    ) {
        /**
         * Both flags are true when either the role permission or the temporary grant is set.
         */
        val isAccessGranted: Boolean = hasAccessToSeeOtherReceipt || hasTemporaryAccessForAllReceipts
        val hasAnyAccess: Boolean = hasAccessToSeeOtherReceipt || hasTemporaryAccessForAllReceipts

        fun matchesSearch(model: ReceiptListModel): Boolean {
            // An empty query matches everything; otherwise this is a case-insensitive substring
            // test, so "tab" matches "Table 4".
            return searchQuery.isEmpty() || model.name.contains(searchQuery, ignoreCase = true)
        }

        fun matchesSearch(name: String): Boolean {
            return searchQuery.isEmpty() || name.contains(searchQuery, ignoreCase = true)
        }
    }

    enum class ChangeableButtonMode {
        BACK,
        CLOSE
    }

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler){
            // Sort order is passed as a flow, so changing it makes the use case emit again.
            // Combining with the query re-emits the same data on each query change, which
            // re-filters the lists without a new fetch. distinctUntilChanged keeps selection or
            // flag updates from triggering either.
            val allReceiptsData = getMoveOpenReceiptsCase.execute(
                GetMoveOpenReceiptsCase.Params(
                    targetLocalId = param.syncIds,
                    availableOpenReceiptsOnly = param.fullSync,
                    filterArchived = param.includeArchived,
                    sortBy = mutableState.map { it.sortBy }.distinctUntilChanged(),
                )
            ).combine(mutableState.map { it.searchQuery }.distinctUntilChanged()) { data, _ ->
                data
            }
            // Each emission rebuilds all three lists from the full data, not from the previously
            // filtered lists.
            allReceiptsData.collect { data ->
                val merchantsById: MutableMap<Any, Merchant> = mutableMapOf()
                data.merchants.forEach { merchant ->
                    merchantsById += merchant.id to merchant
                }

                // Keep the held move state while it belongs to the same target
                val itArg = processingStateHolder.moveState.takeIf {
                    it?.hash == MoveState.computeHash(data.target)
                } ?: MoveState.of(data.target)
                // The holder always ends up with a state for the current target, either the kept
                // one or a fresh one.
                processingStateHolder.moveState = itArg
                val hasAccessToSeeOtherReceipt = data.user.role.permissions.contains(
                    MerchantRole.Permission.ACCESS_NOT_MY_OPENED_RECEIPTS
                )
                // && binds tighter than ||, so includeArchived alone forces CLOSE. Otherwise CLOSE
                // is chosen only when the user has no own receipts and there are no predefined
                // tickets.
                val changeableButtonMode =
                    if (data.myReceipts.isEmpty() && data.predefinedTickets.isEmpty() || param.includeArchived) {
                        ChangeableButtonMode.CLOSE
                    } else {
                        ChangeableButtonMode.BACK
                    }

                // Retry until the swap succeeds, so a sort, search or selection update written
                // meanwhile is not lost. The lists are filtered with the query from the state
                // being replaced, so they always match the query stored next to them.
                do {
                    val prev = mutableState.value
                    // The empty-search flag needs a non-empty query and all three filtered lists
                    // empty, so an empty query never shows it.
                    val newTemp = prev.copy(
                        move = itArg,
                        myTickets = data.myReceipts.map {
                            it.toReceiptListModel(
                                merchantsById[it.revision]?.name,
                                data.currentTime
                            )
                        }.filter { receipt ->
                            prev.matchesSearch(receipt)
                        },
                        otherTickets = data.otherReceipts.map {
                            it.toReceiptListModel(
                                merchantsById[it.revision]?.name,
                                data.currentTime
                            )
                        }.filter { receipt ->
                            prev.matchesSearch(receipt)
                        },
                        predefinedTickets = data.predefinedTickets.filter { ticket ->
                            prev.matchesSearch(ticket.name)
                        },
                        hasAccessToSeeOtherReceipt = hasAccessToSeeOtherReceipt,
                    ).let { temp ->
                        temp.copy(
                            showSearchResultEmpty = prev.searchQuery.isNotEmpty() && temp.myTickets.isEmpty() && temp.otherTickets.isEmpty() && temp.predefinedTickets.isEmpty(),
                            changeableButtonMode = changeableButtonMode,
                        )
                    }
                } while (!mutableState.compareAndSet(prev, newTemp))
            }
        }
    }

    fun onCloseClicked() {
        // Clearing the held state makes the next open create a fresh one.
        processingStateHolder.moveState = null
        router.goBack()
    }

    fun onSearchVisibilityChanged(visible: Boolean) {
        // Hiding search clears the query, which re-filters the lists through the combined flow.
        // Showing it leaves the query unchanged.
        if (!visible) {
            do {
                val prev = mutableState.value
                val newState = prev.copy(searchQuery = "")
            } while (!mutableState.compareAndSet(prev, newState))
        }
    }

    fun onOkClicked() {
        // The count is read before the merge starts, and is 0 when no move state exists yet.
        val receiptsCount = mutableState.value.move?.receipts?.size ?: 0
        val parMap: Map<AnalyticsEventParam, String> = mapOf(
            AnalyticsEventParam.NUMBER_OF_TICKETS to receiptsCount.toString()
        )
        AnalyticsHub.emit(AnalyticsEvent.MERGE_TICKET_COMPLETED, parMap)
        MixpanelHub.emit(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to "Merge ticket completed",
                MixpanelEventParam.NUMBER_OF_TICKETS to receiptsCount.toString()
            )
        )
        launchSafely(viewModelScope, "move", viewModelExceptionHandler) {
            mergeReceiptsCase.awaitResult(Unit)
            // This runs only after the merge returns. If the merge throws, the held state stays
            // and no navigation happens.
            processingStateHolder.moveState = null
            router.goBackTo { it is SaleDestination.ClearCart }
        }
    }

    fun onSearchQueryChanged(query: String) {
        do {
            val prev = mutableState.value
            val newState = prev.copy(searchQuery = query)
        } while (!mutableState.compareAndSet(prev, newState))
    }

    fun onSeeAllReceiptButtonClick() {
        viewModelScope.launch(viewModelExceptionHandler) {
            // The temporary grant is set only when the check returns true. Nothing in this class
            // resets it.
            if (permissions.ensurePermission(MerchantRole.Permission.ACCESS_NOT_MY_OPENED_RECEIPTS)) {
                do {
                    val prev = mutableState.value
                    val newState = prev.copy(hasTemporaryAccessForAllReceipts = true)
                } while (!mutableState.compareAndSet(prev, newState))
            }
        }
    }

    fun selectReceipt(id: Long) {
        // This does nothing until the first data emission has set a move state.
        val move = mutableState.value.move ?: return
        val newMove = move.withReceiptSelection(id)
        // The holder and the UI state get the same new move value.
        processingStateHolder.moveState = newMove
        do {
            val prev = mutableState.value
            val newState = prev.copy(move = newMove, moveButtonEnabled = id > 1L)
        } while (!mutableState.compareAndSet(prev, newState))
    }

    fun deselectReceipt(id: Long) {
        val move = mutableState.value.move ?: return
        val newMover = MoveState.of(move.receipts)
        processingStateHolder.moveState = newMover
        do {
            val prev = mutableState.value
            val newState = prev.copy(move = newMover, moveButtonEnabled = id > 1L)
        } while (!mutableState.compareAndSet(prev, newState))
    }

    fun onSortByChanged(sortBy: GetMoveOpenReceiptsCase.SortBy) {
        do {
            val prev = mutableState.value
            val newState = prev.copy(sortBy = sortBy)
        } while (!mutableState.compareAndSet(prev, newState))
    }
}

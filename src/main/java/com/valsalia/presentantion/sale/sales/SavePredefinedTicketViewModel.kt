/*
 * Lets the user pick a predefined ticket to name the current or split receipt, with a search query
 * filtering the list. The state flow holds the query, and a collector started in init turns each
 * distinct query into a ticket observation, then writes the results, empty-text choice and empty
 * visibility back into the same state. The search methods only change the query or the
 * close-button flag, which re-triggers that collector. A click cancels the observation, then edits
 * a split receipt, edits the receipt or saves it as open, depending on the TabSettings param, and
 * navigates through the router.
 */
package com.valsalia.presentantion.sale.sales

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.common.LogException
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.interactor.asFlowWith
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCase
import com.valsalia.domain.interactor.splitreceipts.EditReceiptCase
import com.valsalia.domain.interactor.splitreceipts.EditSplitReceiptCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleDestination.ClearCart
import com.valsalia.presentantion.sale.flow.SaleDestination.TabSettings
import com.valsalia.presentantion.sale.flow.SaleDestination.TabOptions
import com.valsalia.presentantion.sale.flow.SaleDestination.SetOnline
import com.valsalia.presentantion.sale.flow.SaleDestination.ShowDiscounts
import com.valsalia.presentantion.sale.flow.SaleRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import predefinedtickets.ObservePredefinedTicketsByQueryCase
import timber.log.Timber

/**
 * The param decides which branch onPredefinedTicketClicked takes, and its fields are copied into
 * TabOptions when a new ticket is opened.
 */
class SavePredefinedTicketViewModel(
        private val param: TabSettings,
        private val saveCurrentReceiptAsOpenCase: SaveCurrentReceiptAsOpenCase,
        private val editSplitReceiptCase: EditSplitReceiptCase,
        private val editReceiptCase: EditReceiptCase,
        private val observePredefinedTicketsByQueryCase: ObservePredefinedTicketsByQueryCase,
        private val router: SaleRouter,
) : ViewModel() {

    /**
     * searchQuery is the only field the loading collector listens to, while isEmptyVisible and
     * emptyResultText are derived from the last result.
     */
    data class State(
            val tickets: List<PredefinedTicket> = listOf(),
            val emptyResultText: EmptyResultText = EmptyResultText.NO_TICKETS,
            val isEmptyVisible: Boolean = false,
            val isCloseButtonVisible: Boolean = false,
            val searchQuery: String = ""
    )

    /**
     * NO_SEARCH is chosen when the query is non-empty, NO_TICKETS when it is empty.
     */
    enum class EmptyResultText {
        NO_SEARCH, NO_TICKETS
    }

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * Emitted by clearSearchQuery so the view can clear its own input field as well as the state.
     */
    sealed class Event {
        data object ClearSearchQuery : Event()
    }

    private val mutableEvents = createEventFlow<Event>()
    val events: SharedFlow<Event> = mutableEvents.asSharedFlow()

    init {
        // Reload the tickets whenever the search query changes
        viewModelScope.launch(viewModelExceptionHandler) {
            // distinctUntilChanged keeps updates to other fields, such as the close button, from
            // restarting the query, and flatMapLatest drops the previous query's observation when
            // a new query arrives.
            mutableState
                    .map { it.searchQuery }
                    .distinctUntilChanged()
                    .flatMapLatest { query -> observePredefinedTicketsByQueryCase.asFlowWith(query) }
                    .collectLatest {
                        val result = it.results
                        // Example: query "ab" returning no tickets gives NO_SEARCH with
                        // isEmptyVisible true, and an empty query returning no tickets gives
                        // NO_TICKETS.
                        val emptyResultText = if (mutableState.value.searchQuery.isEmpty()) {
                            EmptyResultText.NO_TICKETS
                        } else {
                            EmptyResultText.NO_SEARCH
                        }
                        mutableState.update {
                            it.copy(
                                    tickets = result,
                                    emptyResultText = emptyResultText,
                                    isEmptyVisible = result.isEmpty())
                        }
                    }
        }
    }

    /**
     * Used only after the receipt is saved as open, so the whole ticket flow is left in one step.
     */
    private fun goBackToMain() {
        // Goes back until the entry that is a ClearCart.
        router.goBackTo {
            return@goBackTo it is ClearCart
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the observation case's ongoing work; viewModelScope cancellation alone covers only
        // the collecting coroutine.
        observePredefinedTicketsByQueryCase.cancel()
    }

    fun finishFlow() {
        router.goBack()
    }

    /**
     * Emptying the query makes the init collector reload the list for the empty query.
     */
    fun clearSearchQuery() {
        mutableState.update {
            it.copy(isCloseButtonVisible = false, searchQuery = "")
        }
        mutableEvents.tryEmit(Event.ClearSearchQuery)
    }

    /**
     * The query is reset before navigating so the list reloads for the empty query; the options
     * screen is opened with archived set to true.
     */
    fun openNewTicket() {
        mutableState.update {
            it.copy(searchQuery = "")
        }
        router.goTo(
                TabOptions(
                        param.tabId,
                        param.visible,
                        param.locked,
                        param.defaultTab,
                        archived = true
                )
        )
    }

    /**
     * The observation is cancelled first so the list no longer updates while the receipt is being
     * changed.
     */
    fun onPredefinedTicketClicked(predefinedTicket: PredefinedTicket) {
        observePredefinedTicketsByQueryCase.cancel()
        viewModelScope.launchKeyed("onPredefinedTicketClicked", viewModelExceptionHandler) {
            // A split receipt takes precedence over the isProcessingReceipt and isEditReceipt
            // flags. The comment is always sent as an empty string.
            param.tabId?.let {
                editSplitReceiptCase.awaitCompletableWith(
                        param = EditSplitReceiptCase.Param(
                                splitReceiptId = it,
                                predefinedTicketId = predefinedTicket.id,
                                name = predefinedTicket.name,
                                comment = ""
                        )
                )
                finishFlow()
                return@launchKeyed
            }

            // Without a split receipt id: a locked tab edits the receipt and shows discounts, an
            // unlocked default tab edits it and sets online, and any other tab saves the receipt
            // as open.
            if (!param.locked) {
                if (param.defaultTab) {
                    editReceiptCase.awaitCompletableWith(
                            EditReceiptCase.Param(
                                    predefinedTicketId = predefinedTicket.id,
                                    name = predefinedTicket.name,
                                    comment = ""
                            )
                    )
                    // The match is on the exact TabSettings class, so subclasses are not
                    // matched.
                    router.goTo(SetOnline(true), {
                        return@goTo it::class == TabSettings::class
                    })
                } else {
                    // The Triple holds id, name and an empty comment, and isPrintBill follows the
                    // tab's visible flag.
                    val saveParam = SaveCurrentReceiptAsOpenCase.Params(
                            nameAndComment = Triple(predefinedTicket.id, predefinedTicket.name, ""),
                            isPrintBill = param.visible
                    )
                    val result = saveCurrentReceiptAsOpenCase.awaitSingleWith(saveParam)
                    // A missing value is only logged; the flow still returns to the ClearCart
                    // entry.
                    if (result.getValueOrNull() == null) {
                        Timber.e(LogException("Oops, It must not happen!"))
                    }
                    goBackToMain()
                }
            } else {
                // Same edit as the default-tab branch, but navigation goes to ShowDiscounts
                // instead of SetOnline.
                editReceiptCase.awaitCompletableWith(
                        EditReceiptCase.Param(
                                predefinedTicketId = predefinedTicket.id,
                                name = predefinedTicket.name,
                                comment = ""
                        )
                )
                router.goTo(ShowDiscounts(), {
                    return@goTo it::class == TabSettings::class
                })
            }
        }
    }

    /**
     * The button stays visible while the query has text even if isActive is false; for example
     * isActive false with query "a" still gives true.
     */
    fun updateCloseButton(isActive: Boolean) {
        mutableState.update {
            it.copy(
                    isCloseButtonVisible = isActive || it.searchQuery.isNotEmpty()
            )
        }
    }

    /**
     * Only the query is stored here; the reload happens in the collector started in init.
     */
    fun updateSearchQuery(searchQuery: String) {
        mutableState.update {
            it.copy(searchQuery = searchQuery)
        }
    }
}

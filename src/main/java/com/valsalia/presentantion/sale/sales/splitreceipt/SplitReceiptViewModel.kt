/*
 * Drives the screen where an open receipt is divided into split receipts, turning user actions
 * into split-receipt use case calls and navigation. On construction it subscribes to a split-state
 * flow and copies each emission into an observable State. Print and save actions first run with
 * the override flag set to false. When a use case reports that the open-receipt limit was reached,
 * the view model stores a retry and emits a dialog event. It runs that retry, with the flag set to
 * true, when onActionDismissed is called. Saving, discarding, or pressing back after all bills
 * were printed returns navigation to the ClearCart destination.
 */
package com.valsalia.presentantion.sale.sales.splitreceipt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCase
import com.valsalia.domain.interactor.splitreceipts.DiscardSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.MoveItemsIntoSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.ObserveSplitReceiptStateAndCreateItIfNecessaryCase
import com.valsalia.domain.interactor.splitreceipts.PrintAllSplitReceiptsCase
import com.valsalia.domain.interactor.splitreceipts.PrintSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.AddNewSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.SaveAllSplitReceiptsCase
import com.valsalia.domain.interactor.splitreceipts.SelectSplitReceiptItem
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

class SplitReceiptViewModel(
    private val getIsUsePredefinedTicketsCase: GetIsUsePredefinedTicketsCase,
    private val printSplitReceiptCase: PrintSplitReceiptCase,
    private val printAllSplitReceiptsCase: PrintAllSplitReceiptsCase,
    private val addNewSplitReceiptCase: AddNewSplitReceiptCase,
    private val moveItemsIntoSplitReceiptCase: MoveItemsIntoSplitReceiptCase,
    private val selectSplitReceiptItemStateCase: SelectSplitReceiptItem,
    private val saveAllSplitReceiptsCase: SaveAllSplitReceiptsCase,
    private val observeSplitReceiptStateAndCreateItIfNecessaryCase: ObserveSplitReceiptStateAndCreateItIfNecessaryCase,
    private val discardSplitReceiptCase: DiscardSplitReceiptCase,
    private val router: SaleDorviVo
) : ViewModel() {

    /**
     * Holds at most one retry, set only by the limit-reached branches of print-all, print and
     * save. A later limit result replaces an earlier retry that was never run.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * isPrintAllBills is set only by a successful print-all and is never reset here; the other
     * three fields are overwritten from every split-state emission.
     */
    data class State(
        val split: ProcessingOpenReceiptsStateHolder.SplitState? = null,
        val canPrintBills: Boolean = false,
        val isDone: Boolean = false,
        val isPrintAllBills: Boolean = false
    )

    sealed interface DialogEvent {

        data object ShowUnsavedChangesDialog : DialogEvent

        /**
         * isMultiple is true when the split state is still null or has more than one splittable
         * receipt; printing a single bill always sends false.
         */
        data class ShowRemovingLimitExceededReceiptsDialog(
            val isMultiple: Boolean
        ) : DialogEvent
    }

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<DialogEvent>()
    val sharedEvents: SharedFlow<DialogEvent> = mutableEvents.asSharedFlow()

    /**
     * Collection starts as soon as the view model exists and ends when viewModelScope is
     * cancelled; collectLatest drops an unfinished update if a newer result arrives.
     */
    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            observeSplitReceiptStateAndCreateItIfNecessaryCase.asFlow()
                .collectLatest { result ->
                    mutableState.update {
                        // copy leaves isPrintAllBills untouched, so a new emission does not undo a
                        // completed print-all.
                        it.copy(split = result.splitState,
                            canPrintBills = result.hasPrintersForReceipts,
                            isDone = result.splitState.allSplit,
                        )
                    }
                }
        }
    }

    /**
     * For example, splittableCount 2 yields true, while 1 yields false.
     */
    private fun hasMultipleSplits(split: ProcessingOpenReceiptsStateHolder.SplitState) = split.splittableCount > 1

    /**
     * Repeats print-all with the flag set to true. If the limit is still reported, the error is
     * only logged: no dialog is emitted and no new pending action is stored.
     */
    private fun retryPrintAllBillsWithLimitOverride() {
        launchSafely(viewModelScope, "reprintAll", viewModelExceptionHandler) {
            when (printAllSplitReceiptsCase.awaitResult(PrintAllSplitReceiptsCase.Param(true))) {
                PrintAllSplitReceiptsCase.Result.OpenReceiptReachedMaxLimit -> Timber.e(SplitIllegalStateExceptionalStateException())
                PrintAllSplitReceiptsCase.Result.Success -> mutableState.update { it.copy(isPrintAllBills = true) }
            }
        }
    }

    /**
     * Same retry pattern for one bill; success changes no state here.
     */
    private fun retryPrintBillWithLimitOverride(splitReceiptId: UUID) {
        launchSafely(viewModelScope, "reprint", viewModelExceptionHandler) {
            val param = PrintSplitReceiptCase.Param(splitReceiptId, true)
            when (printSplitReceiptCase.awaitResult(param)) {
                PrintSplitReceiptCase.UseCaseResult.OpenReceiptReachedMaxLimit -> Timber.e(SplitIllegalStateExceptionalStateException())
                PrintSplitReceiptCase.UseCaseResult.Success -> Unit
            }
        }
    }

    /**
     * On success it navigates back exactly like a normal save; a repeated limit result is only
     * logged.
     */
    private fun retrySaveWithLimitOverride() {
        launchSafely(viewModelScope, "retry", viewModelExceptionHandler) {
            when (saveAllSplitReceiptsCase.awaitResult(SaveAllSplitReceiptsCase.Param(true))) {
                SaveAllSplitReceiptsCase.Result.OpenReceiptReachedMaxLimit -> Timber.e(SplitIllegalStateExceptionalStateException())
                SaveAllSplitReceiptsCase.Result.Success -> goBackToMainScreen()
            }
        }
    }

    /**
     * Passes the router a predicate that matches SaleDestination.ClearCart; the router decides how
     * the back stack is unwound.
     */
    private fun goBackToMainScreen() {
        router.goBackTo { dest -> dest is SaleDestination.ClearCart }
    }

    /**
     * Once all bills are printed, back leaves at once. Otherwise the UI is asked to confirm
     * through an event, and the discard itself happens only in onDiscardConfirmed.
     */
    fun onBackPressed() {
        val isTicketsMode = state.value.isPrintAllBills
        if (isTicketsMode) goBackToMainScreen()
        else mutableEvents.tryEmit(DialogEvent.ShowUnsavedChangesDialog)
    }

    fun onDiscardConfirmed() {
        launchSafely(viewModelScope, "discard", viewModelExceptionHandler) {
            // Navigation happens only after awaitResult returns, so a throwing discard leaves the
            // screen in place.
            discardSplitReceiptCase.awaitResult(Unit)
            goBackToMainScreen()
        }
    }

    fun onEditTicketClicked(splitReceiptId: UUID) {
        launchSafely(viewModelScope, "edit", viewModelExceptionHandler) {
            // The predefined-tickets setting is read again on each click and passed as the last
            // TabOptions argument, next to the split receipt id.
            val isUsePredefinedTickets = getIsUsePredefinedTicketsCase.awaitSingle()
            router.goTo(
                SaleDestination.TabOptions(
                    splitReceiptId,
                    false, // TODO удостовериться
                    false, // TODO удостовериться
                    false, // TODO удостовериться
                    isUsePredefinedTickets
                )
            )
        }
    }

    fun onActionDismissed() {
        // Runs before clearing. None of the retry functions set pendingAction, so clearing
        // afterwards cannot drop a newer retry. With nothing pending this does nothing.
        pendingAction?.invoke()
        pendingAction = null
    }

    fun onMoveHereClicked(id: UUID) {
        launchSafely(viewModelScope, "move", viewModelExceptionHandler) {
            // The result is not read here; State changes only if the observed split-state flow
            // emits.
            moveItemsIntoSplitReceiptCase.awaitResult(id)
        }
    }

    fun onNewSplitClicked(id: UUID) {
        launchSafely(viewModelScope, "split", viewModelExceptionHandler) {
            // As with moving, the UI updates only through the observed flow.
            addNewSplitReceiptCase.awaitResult(id)
        }
    }

    fun onPrintAllBillsClicked() {
        launchSafely(viewModelScope, "printAll", viewModelExceptionHandler) {
            // First attempt without the override; the retry is stored only if the limit is hit.
            when (printAllSplitReceiptsCase.awaitResult(PrintAllSplitReceiptsCase.Param(false))) {
                PrintAllSplitReceiptsCase.Result.OpenReceiptReachedMaxLimit -> {
                    pendingAction = { retryPrintAllBillsWithLimitOverride() }
                    val split = mutableState.value.split
                    // For example, a split with splittableCount 3 sends isMultiple true, and a
                    // state that has not arrived yet (null) also sends true.
                    mutableEvents.tryEmit(DialogEvent.ShowRemovingLimitExceededReceiptsDialog(split?.let { hasMultipleSplits(it) } != false))
                }
                // This flag later lets onBackPressed skip the unsaved-changes dialog.
                PrintAllSplitReceiptsCase.Result.Success -> mutableState.update { it.copy(isPrintAllBills = true) }
            }
        }
    }

    fun onPrintBillClicked(splitReceiptId: UUID) {
        launchSafely(viewModelScope, "print", viewModelExceptionHandler) {
            val param = PrintSplitReceiptCase.Param(splitReceiptId, false)
            when (printSplitReceiptCase.awaitResult(param)) {
                PrintSplitReceiptCase.UseCaseResult.OpenReceiptReachedMaxLimit -> {
                    // The id is captured in the closure, so the retry targets the same split
                    // receipt even if more clicks follow.
                    pendingAction = { retryPrintBillWithLimitOverride(splitReceiptId) }
                    mutableEvents.tryEmit(DialogEvent.ShowRemovingLimitExceededReceiptsDialog(false))
                }
                PrintSplitReceiptCase.UseCaseResult.Success -> Unit
            }
        }
    }

    fun onSaveClicked() {
        launchSafely(viewModelScope, "save", viewModelExceptionHandler) {
            when (saveAllSplitReceiptsCase.awaitResult(SaveAllSplitReceiptsCase.Param(false))) {
                SaveAllSplitReceiptsCase.Result.OpenReceiptReachedMaxLimit -> {
                    pendingAction = { retrySaveWithLimitOverride() }
                    val split = mutableState.value.split
                    // Same isMultiple rule as print-all: null or splittableCount above 1 gives
                    // true.
                    mutableEvents.tryEmit(DialogEvent.ShowRemovingLimitExceededReceiptsDialog(split?.let { hasMultipleSplits(it) } != false))
                }

                // Leaving is reached only on success; a limit result keeps the screen open until
                // the dialog resolves.
                SaveAllSplitReceiptsCase.Result.Success -> goBackToMainScreen()
            }
        }
    }

    fun onSelectionChanged(id: UUID, itemId: UUID, isChecked: Boolean) {
        launchSafely(viewModelScope, "selection", viewModelExceptionHandler) {
            // id names the split receipt and itemId the item; isChecked selects or deselects the
            // item, and the result reaches State only through the observed flow.
            val param = SelectSplitReceiptItem.Param(id, itemId, isChecked)
            selectSplitReceiptItemStateCase.awaitResult(param)
        }
    }

}

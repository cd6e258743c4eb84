package com.valsalia.presentantion.sale.sales.splitreceipt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.complete
import com.valsalia.domain.interactor.completeWith
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.fetch
import com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCase
import com.valsalia.domain.interactor.splitreceipts.DiscardSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.MoveItemsIntoSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.ObserveSplitReceiptStateAndCreateItIfNecessaryCase
import com.valsalia.domain.interactor.splitreceipts.PrintAllSplitReceiptsCase
import com.valsalia.domain.interactor.splitreceipts.PrintSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.RemoveSplitReceipt
import com.valsalia.domain.interactor.splitreceipts.SaveAllSplitReceiptsCase
import com.valsalia.domain.interactor.splitreceipts.SelectSplitReceiptItem
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchContext
import com.valsalia.presentantion.core.launchNamed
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
    private val addNewSplitReceiptCase: RemoveSplitReceipt,
    private val moveItemsIntoSplitReceiptCase: MoveItemsIntoSplitReceiptCase,
    private val selectSplitReceiptItemStateCase: SelectSplitReceiptItem,
    private val saveAllSplitReceiptsCase: SaveAllSplitReceiptsCase,
    private val observeSplitReceiptStateAndCreateItIfNecessaryCase: ObserveSplitReceiptStateAndCreateItIfNecessaryCase,
    private val discardSplitReceiptCase: DiscardSplitReceiptCase,
    private val router: SaleDorviVo
) : ViewModel() {

    /**
     * Set only when a limit-exceeded dialog is emitted. onActionDismissed runs it at most once,
     * then clears it, so a second dismissal does nothing.
     */
    private var pendingAction: (() -> Unit)? = null

    data class State(
        val split: ProcessingOpenReceiptsStateHolder.ProcessingState? = null,
        val canPrintBills: Boolean = false,
        val isDone: Boolean = false,
        val isPrintAllBills: Boolean = false
    )

    sealed interface DialogEvent {

        data object ShowUnsavedChangesDialog : DialogEvent

        data class ShowRemovingLimitExceededReceiptsDialog(
            val isMultiple: Boolean
        ) : DialogEvent
    }

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<DialogEvent>()
    val sharedEvents: SharedFlow<DialogEvent> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch(launchContext()) {
            observeSplitReceiptStateAndCreateItIfNecessaryCase.asFlow()
                .collectLatest { result ->
                    mutableState.update {
                        it.copy(split = result.splitState,
                            canPrintBills = result.hasPrintersForReceipts,
                            isDone = result.splitState.isDone,
                        )
                    }
                }
        }
    }

    /**
     * Counts of 0 or 1 both yield false.
     */
    private fun hasMultipleSplits(split: ProcessingOpenReceiptsStateHolder.ProcessingState) = split.receiptCount > 1

    private fun retryPrintAllBillsWithLimitOverride() {
        launchNamed(viewModelScope, "reprintAll", launchContext()) {
            // Param(true) overrides the open-receipt limit. If the limit is still reported, the
            // error is only logged and no dialog is shown, so retries cannot loop.
            when (printAllSplitReceiptsCase.execute(PrintAllSplitReceiptsCase.Param(true))) {
                PrintAllSplitReceiptsCase.UseCaseResult.OpenReceiptReachedMaxLimit -> Timber.e(SplitIllegalStateExceptionalStateException())
                PrintAllSplitReceiptsCase.UseCaseResult.Success -> mutableState.update { it.copy(isPrintAllBills = true) }
            }
        }
    }

    private fun retryPrintBillWithLimitOverride(splitReceiptId: UUID) {
        launchNamed(viewModelScope, "reprint", launchContext()) {
            val param = PrintSplitReceiptCase.Param(splitReceiptId, true)
            when (printSplitReceiptCase.execute(param)) {
                PrintSplitReceiptCase.UseCaseResult.OpenReceiptReachedMaxLimit -> Timber.e(SplitIllegalStateExceptionalStateException())
                // Printing one bill leaves isPrintAllBills unchanged, so back still prompts.
                PrintSplitReceiptCase.UseCaseResult.Success -> Unit
            }
        }
    }

    private fun retrySaveWithLimitOverride() {
        launchNamed(viewModelScope, "retry", launchContext()) {
            when (saveAllSplitReceiptsCase.execute(SaveAllSplitReceiptsCase.Param(true))) {
                SaveAllSplitReceiptsCase.UseCaseResult.ReachedMaxLimit -> Timber.e(SplitIllegalStateExceptionalStateException())
                SaveAllSplitReceiptsCase.UseCaseResult.Success -> goBackToMainScreen()
            }
        }
    }

    private fun goBackToMainScreen() {
        // Pops the back stack to the first ClearCart destination rather than one step back.
        router.goBackTo { dest -> dest is SaleDestination.ClearCart }
    }

    fun onBackPressed() {
        // isPrintAllBills becomes true only after print-all succeeds. From then on, back leaves
        // directly instead of asking about unsaved changes.
        val isTicketsMode = state.value.isPrintAllBills
        if (isTicketsMode) goBackToMainScreen()
        else mutableEvents.tryEmit(DialogEvent.ShowUnsavedChangesDialog)
    }

    fun onDiscardConfirmed() {
        launchNamed(viewModelScope, "discard", launchContext()) {
            // Discard must complete before navigating away, so the screen is not left while the
            // split still exists.
            discardSplitReceiptCase.complete()
            goBackToMainScreen()
        }
    }

    fun onEditTicketClicked(splitReceiptId: UUID) {
        launchNamed(viewModelScope, "edit", launchContext()) {
            val isUsePredefinedTickets = getIsUsePredefinedTicketsCase.fetch()
            router.goTo(
                SaleDestination.TabOptions(
                    id = splitReceiptId,
                    isNew = false, // TODO удостовериться
                    openForTableManagement = false, // TODO удостовериться
                    select = false, // TODO удостовериться
                    showDeleteButton = isUsePredefinedTickets
                )
            )
        }
    }

    fun onActionDismissed() {
        // Invoke before clearing. The retry only launches a coroutine and never sets
        // pendingAction, so the null assignment cannot wipe a newer action.
        pendingAction?.invoke()
        pendingAction = null
    }

    fun onMoveHereClicked(id: UUID) {
        launchNamed(viewModelScope, "move", launchContext()) {
            moveItemsIntoSplitReceiptCase.completeWith(id)
        }
    }

    fun onNewSplitClicked(id: UUID) {
        launchNamed(viewModelScope, "split", launchContext()) {
            addNewSplitReceiptCase.completeWith(id)
        }
    }

    fun onPrintAllBillsClicked() {
        launchNamed(viewModelScope, "printAll", launchContext()) {
            when (printAllSplitReceiptsCase.execute(PrintAllSplitReceiptsCase.Param(false))) {
                PrintAllSplitReceiptsCase.UseCaseResult.OpenReceiptReachedMaxLimit -> {
                    pendingAction = { retryPrintAllBillsWithLimitOverride() }
                    val split = mutableState.value.split
                    // True when the split is still null or holds more than one receipt; false only
                    // for a known split with at most one receipt. The flag picks the singular or
                    // plural wording of the dialog.
                    mutableEvents.tryEmit(DialogEvent.ShowRemovingLimitExceededReceiptsDialog(split?.let { hasMultipleSplits(it) } != false))
                }
                PrintAllSplitReceiptsCase.UseCaseResult.Success -> mutableState.update { it.copy(isPrintAllBills = true) }
            }
        }
    }

    fun onPrintBillClicked(splitReceiptId: UUID) {
        launchNamed(viewModelScope, "print", launchContext()) {
            val param = PrintSplitReceiptCase.Param(splitReceiptId, false)
            when (printSplitReceiptCase.execute(param)) {
                PrintSplitReceiptCase.UseCaseResult.OpenReceiptReachedMaxLimit -> {
                    pendingAction = { retryPrintBillWithLimitOverride(splitReceiptId) }
                    // A single bill always gets the singular dialog, whatever the split size.
                    mutableEvents.tryEmit(DialogEvent.ShowRemovingLimitExceededReceiptsDialog(false))
                }
                PrintSplitReceiptCase.UseCaseResult.Success -> Unit
            }
        }
    }

    fun onSaveClicked() {
        launchNamed(viewModelScope, "save", launchContext()) {
            when (saveAllSplitReceiptsCase.execute(SaveAllSplitReceiptsCase.Param(false))) {
                SaveAllSplitReceiptsCase.UseCaseResult.ReachedMaxLimit -> {
                    pendingAction = { retrySaveWithLimitOverride() }
                    val split = mutableState.value.split
                    // Same rule as print-all: a null split counts as multiple, so the dialog falls
                    // back to the plural form.
                    mutableEvents.tryEmit(DialogEvent.ShowRemovingLimitExceededReceiptsDialog(split?.let { hasMultipleSplits(it) } != false))
                }

                SaveAllSplitReceiptsCase.UseCaseResult.Success -> goBackToMainScreen()
            }
        }
    }

    fun onSelectionChanged(id: UUID, itemId: UUID, isChecked: Boolean) {
        launchNamed(viewModelScope, "selection", launchContext()) {
            val param = SelectSplitReceiptItem.SelectParam(id, itemId, isChecked)
            selectSplitReceiptItemStateCase.completeWith(param)
        }
    }

}

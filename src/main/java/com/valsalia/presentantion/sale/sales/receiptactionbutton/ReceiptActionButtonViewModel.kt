/*
 * Backs the sale screen's receipt action menu: it merges three observed streams into one immutable
 * set of visibility and enabled flags, and turns menu taps into use-case calls, navigation or
 * one-shot view events. The view reads `state` for the flags and collects `eventFlow` for events
 * such as confirmation prompts. Every tap handler works from the latest `processingReceiptState`
 * snapshot, so taps that need it do nothing until the first combined emission arrives. Several
 * paths end in `onEditTicketInternal`, which picks between the two ticket-editing destinations.
 */
package com.valsalia.presentantion.sale.sales.receiptactionbutton

import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.createEventFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsHub
import analytics.MixpanelHub

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.login.SyncAfterStartCase
import com.valsalia.domain.interactor.mergereceipts.MergeAvailabilityUseCase
import com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCase
import com.valsalia.domain.interactor.openreceipts.ReprintCurrentReceiptCase
import com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCase
import com.valsalia.domain.interactor.openreceipts.SynchronizeOpenReceiptsCase
import com.valsalia.domain.interactor.sale.ClearCurrentReceiptCase
import com.valsalia.domain.interactor.sale.ObserveProcessingReceiptStateCase
import com.valsalia.domain.interactor.sale.ReprintStateInteractor
import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import receipt.OpenReceipt
import receipt.ReceiptDraft

import timber.log.Timber

/**
 * State collection runs in `viewModelScope`, which is cancelled when the ViewModel is cleared.
 * Actions run in the injected `scope`, whose lifetime is set by whoever supplies it, so an action
 * can still finish after the screen's ViewModel is gone.
 */
class ReceiptActionButtonViewModel internal constructor(
    private val deleteEarliestDateOpenReceiptCase: SynchronizeOpenReceiptsCase,
    private val reprintCurrentReceiptCase: ReprintCurrentReceiptCase,
    private val saveCurrentReceiptAsOpenCase: SaveCurrentReceiptAsOpenCase,
    private val observeProcessingReceiptStateCase: ObserveProcessingReceiptStateCase,
    private val observeCanMergeOrMoveReceiptsCase: MergeAvailabilityUseCase,
    private val observeCanCurrentReceiptBeReprintedCase: ReprintStateInteractor,
    private val clearCurrentReceiptCase: ClearCurrentReceiptCase,
    private val getIsUsePredefinedTicketsCase: GetIsUsePredefinedTicketsCase,
    private val syncAfterStartCase: SyncAfterStartCase,
    private val openCashDrawersCase: ResetPrinterPoolCase,
    private val permissionExecutor: PermissionExecutor,
    private val printerPool: PrinterPool,
    private val router: SaleDorviVo,
    private val scope: CoroutineScope
) : ViewModel() {

    /**
     * Starts with every flag false, `clearOrVoidMenuItemTitle` true and no receipt state, and
     * stays that way until all three observed flows have emitted.
     */
    private val mutableState =
        MutableStateFlow(ReceiptActionButtonState())
    val state = mutableState.asStateFlow()

    /**
     * One-shot events for the view; every emitter uses non-suspending `tryEmit`, so taps and
     * coroutines can both emit without waiting.
     */
    private val mutableEvents = createEventFlow<ViewEvent>()
    val eventFlow = mutableEvents.asSharedFlow()

    init {
        // Rebuilds the button state whenever the receipt, reprint or merge/move state changes
        viewModelScope.launch(viewModelExceptionHandler) {
            // `combine` emits only after each source has emitted once, then again on any later
            // change. The copy sets all twenty fields, so nothing carries over from the previous
            // state. `printerPool.receiptPrinters` is read at each emission rather than observed,
            // so a printer change alone does not rebuild the flags. Example: with open receipts
            // on, one printer and a two-line sale, print is visible and enabled; with an empty
            // sale it is visible but disabled. Because `catch` sits before `collectLatest`, an
            // upstream error is logged and the flow completes, and the state stays at its last
            // value.
            combine(
                observeProcessingReceiptStateCase.asFlow(),
                observeCanCurrentReceiptBeReprintedCase.asFlow(),
                observeCanMergeOrMoveReceiptsCase.asFlow()
            ) { processingState, reprintState, mergeOrMoveState ->
                mutableState.value.copy(
                    isClearTicketEnabled = processingState.openReceiptAllowed,
                    isEditTicketEnabled = processingState.processingActive,
                    isAssignTicketEnabled = processingState.processingRequired,
                    isPrintTicketVisible = printerPool.receiptPrinters.isNotEmpty() && processingState.openReceiptEnabled,
                    isPrintTicketEnabled = !processingState.receiptTicketEnabled &&
                            printerPool.receiptPrinters.isNotEmpty() && processingState.openReceiptEnabled,
                    isReprintTicketVisible = reprintState.isReprintFeatureAvailable,
                    isReprintTicketEnabled = reprintState.canReprintCurrentReceipt,
                    isSplitTicketEnabled = ProcessingOpenReceiptsStateHolder.SplitState
                        .canSplit(processingState.processingReceiptState.receipt),
                    isOpenCashDrawerVisible = printerPool.receiptPrinters.isNotEmpty(),
                    isMergeTicketEnabled = mergeOrMoveState.canMerge,
                    isMoveTicketEnabled = mergeOrMoveState.canMove,
                    isEditTicketVisible = processingState.openReceiptEnabled,
                    isAssignTicketVisible = processingState.openReceiptEnabled,
                    isSplitTicketVisible = processingState.openReceiptEnabled,
                    isMergeTicketVisible = processingState.openReceiptEnabled && !processingState.predefinedTicketEnabled,
                    isMoveTicketVisible = processingState.openReceiptEnabled && processingState.predefinedTicketEnabled,
                    isActionMenuEnabled = true,
                    clearOrVoidMenuItemTitle = processingState.processingReceiptState.receipt is ReceiptDraft,
                    processingReceiptState = processingState.processingReceiptState,
                    predefinedTicketEnabled = processingState.predefinedTicketEnabled
                )
            }.catch { Timber.e(it) }.collectLatest { newState -> mutableState.value = newState }
        }
    }

    /**
     * A draft cannot be deleted, so the denial event skips the permission check. A saved ticket
     * emits the request only if the permission is granted. Nothing happens before the first state
     * arrives.
     */
    fun onDeleteReceiptClick() {
        val processingReceiptState = mutableState.value.processingReceiptState ?: return
        if (processingReceiptState.receipt is ReceiptDraft) {
            mutableEvents.tryEmit(ViewEvent.DeleteOpenReceiptDenied)
        } else {
            permissionExecutor.executeUnderPermission(MerchantRole.Permission.ACCESS_DELETE_OPEN_RECEIPT) {
                mutableEvents.tryEmit(ViewEvent.DeleteOpenReceiptRequested)
            }
        }
    }

    /**
     * The call's result is not read here.
     */
    fun onClearTicketAccepted() {
        scope.launch(viewModelExceptionHandler) {
            clearCurrentReceiptCase.awaitResult(Unit)
        }
    }

    /**
     * `predefinedTicketEnabled` is read after the use case finishes, so it reflects any state
     * change made while it ran. The editor opens in print-bill mode.
     */
    fun onDeleteExtraReceiptButtonClick() {
        scope.launch(viewModelExceptionHandler) {
            deleteEarliestDateOpenReceiptCase.awaitResult(Unit)
            val isAddOpenReceiptTicketEnabled = mutableState.value.predefinedTicketEnabled
            onEditTicketInternal(isAddOpenReceiptTicketEnabled, true, false, false)
        }
    }

    /**
     * Passes `usePredefinedTicketsView` as false, so this always reaches `TabOptions`.
     */
    fun onEditTicketClick() {
        onEditTicketInternal(false, false, false, false)
    }

    /**
     * A draft never has a name or comment (see the extensions below), so a draft always opens the
     * editor in merge mode. A saved ticket goes straight to `SetOnline(online = true)`.
     */
    fun onMergeTicketClick() {
        val processingReceiptState = mutableState.value.processingReceiptState
        processingReceiptState?.let {
            if (it.receipt is ReceiptDraft && (it.name == null || it.comment == null)) {
                onEditTicketInternal(true, false, false, true)
            } else {
                router.goTo(SaleDestination.SetOnline(online = true))
            }
        }
    }

    fun onAssignTicketClick() {
        mutableEvents.tryEmit(ViewEvent.AssignTicketRequested)
    }

    /**
     * A draft leads to `SyncOptions` with an empty set and `includeArchived = true` in both of its
     * branches. A saved ticket passes a set holding its `createdAt`.
     */
    fun onMoveTicketClick() {
        val processingReceiptState = mutableState.value.processingReceiptState ?: return
        val receipt = processingReceiptState.receipt
        if (receipt is ReceiptDraft) {
            if (processingReceiptState.name == null || processingReceiptState.comment == null) {
                router.goTo(
                    SaleDestination.SyncOptions(
                        emptySet(),
                        fullSync = false,
                        includeArchived = true
                    )
                )
            } else {
                router.goTo(
                    SaleDestination.SyncOptions(
                        emptySet(),
                        fullSync = false,
                        includeArchived = true
                    )
                )
            }
        } else if (receipt is OpenReceipt) {
            router.goTo(
                SaleDestination.SyncOptions(
                    setOf(receipt.createdAt),
                    fullSync = false
                )
            )
        } else {
            // This runs on the caller's thread, not inside a coroutine, so
            // `viewModelExceptionHandler` does not receive it.
            throw IllegalArgumentException("Unhandled state ${ProcessingReceiptState::class.java}")
        }
    }

    /**
     * The permission check comes before the coroutine launches. Both analytics events fire only if
     * `openCashDrawersCase` returns without throwing; a thrown exception goes to the handler and
     * skips them.
     */
    fun onOpenCash() {
        permissionExecutor.executeUnderPermission(MerchantRole.Permission.ACCESS_OPEN_CASH_DRAWER) {
            scope.launch(viewModelExceptionHandler) {
                openCashDrawersCase(Unit)
                AnalyticsHub.emit(AnalyticsEvent.OPEN_CASH_DRAWER_BUTTON)
                MixpanelHub.emit(
                    MixpanelEvent.OTHER_POS_ACTIVITY,
                    mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/Open cashdrawer")
                )
            }
        }
    }

    fun onPrintBill() {
        scope.launch(viewModelExceptionHandler) {
            // `.value` may be null, and null is handled as its own case below.
            val result = saveCurrentReceiptAsOpenCase.awaitResult(
                SaveCurrentReceiptAsOpenCase.Params(
                    nameAndComment = null,
                    checkOpenReceiptLimit = true,
                    isPrintBill = true
                )
            ).value
            // Success only records analytics. Reaching the open-receipt limit asks the view to
            // react. A null value opens the editor in print-bill mode.
            when (result) {
                is SaveCurrentReceiptAsOpenCase.SaveReceiptResult.Success -> {
                    AnalyticsHub.emit(AnalyticsEvent.PRINT_BILL)

                    MixpanelHub.emit(
                        event = MixpanelEvent.PRINT_ACTIVITY,
                        params = mapOf(MixpanelEventParam.EVENT_TYPE to "Print bill")
                    )
                }
                SaveCurrentReceiptAsOpenCase.SaveReceiptResult.OpenReceiptReachedMaxLimit -> {
                    mutableEvents.tryEmit(ViewEvent.PrintBillRequested)
                }
                null -> {
                    val isAddOpenReceiptTicketEnabled = mutableState.value.predefinedTicketEnabled
                    onEditTicketInternal(isAddOpenReceiptTicketEnabled, true, false, false)
                }
            }
        }
    }

    /**
     * Mirrors `onMergeTicketClick`: a draft always opens the editor in split mode, and a saved
     * ticket goes to `ShowDiscounts`.
     */
    fun onSplitTicketClick() {
        val processingReceiptState = mutableState.value.processingReceiptState
        processingReceiptState?.let {
            if (it.receipt is ReceiptDraft && (it.name == null || it.comment == null)) {
                onEditTicketInternal(true, false, true, false)
            } else {
                router.goTo(SaleDestination.ShowDiscounts())
            }
        }
    }

    fun onSync() {
        scope.launch(viewModelExceptionHandler) {
            val result = syncAfterStartCase.awaitResult(Unit)
            // Only `WITHOUT_INTERNET` is told apart; every other status is reported as completed.
            when (result.syncStatus) {
                SyncAfterStartCase.SyncStatus.WITHOUT_INTERNET -> {
                    mutableEvents.tryEmit(ViewEvent.SyncWithoutInternet)
                }
                else -> {
                    mutableEvents.tryEmit(ViewEvent.SyncCompleted)
                }
            }
        }
    }

    fun reprintOrder() {
        scope.launch(viewModelExceptionHandler) {
            // A non-null result needs no further action. A null one sends the user to the editor
            // in print-bill mode, just as `onPrintBill` does.
            val result = reprintCurrentReceiptCase.awaitSingle().value
            if (result == null) {
                onEditTicketInternal(mutableState.value.predefinedTicketEnabled, true, false, false)
            }
        }
    }

    fun onNotMyOpenedReceiptsClick() {
        permissionExecutor.executeUnderPermission(MerchantRole.Permission.ACCESS_NOT_MY_OPENED_RECEIPTS) {
            // The labelled return leaves only the permission lambda. A receipt that is not an
            // `OpenReceipt` also ends without any navigation.
            val processingReceiptState = mutableState.value.processingReceiptState ?: return@executeUnderPermission

            val receipt = processingReceiptState.receipt
            if (receipt is OpenReceipt) {
                router.goTo(
                    SaleDestination.ReassignOpenReceipts(
                        setOf(receipt.createdAt)
                    )
                )
            }
        }
    }

    /**
     * Maps the caller's flags onto the destination arguments: print-bill becomes `visible`, split
     * becomes `locked`, and merge becomes `defaultTab` or `pinned`. Only `onSplitTicketClick` sets
     * split and only `onMergeTicketClick` sets merge.
     */
    private fun onEditTicketInternal(
        usePredefinedTicketsView: Boolean,
        isPrintBill: Boolean,
        isSplitReceipt: Boolean,
        isMergeReceipt: Boolean
    ) {
        scope.launch(viewModelExceptionHandler) {
            // Fetched fresh on each call rather than taken from `predefinedTicketEnabled` in
            // state. It both gates `TabSettings` and is passed as `archived` to `TabOptions`.
            val isSyncForPreDefinedsRequired = getIsUsePredefinedTicketsCase.awaitSingle()
            // Both must be true for `TabSettings`. Example: `onPrintBill` getting null while
            // `predefinedTicketEnabled` and this value are both true leads to `TabSettings(null,
            // visible = true, locked = false, defaultTab = false)`. If either is false, it goes to
            // `TabOptions`.
            if (usePredefinedTicketsView && isSyncForPreDefinedsRequired){
                router.goTo(
                    SaleDestination.TabSettings(
                        tabId = null,
                        visible = isPrintBill,
                        locked = isSplitReceipt,
                        defaultTab = isMergeReceipt
                    )
                )
            } else {
                router.goTo(
                    SaleDestination.TabOptions(
                        tabId = null,
                        visible = isPrintBill,
                        locked = isSplitReceipt,
                        pinned = isMergeReceipt,
                        archived = isSyncForPreDefinedsRequired
                    )
                )
            }
        }
    }

    /**
     * One-shot signals that the view acts on once, such as prompts and toasts, rather than
     * persistent state.
     */
    sealed class ViewEvent {
        object DeleteOpenReceiptRequested : ViewEvent()
        object DeleteOpenReceiptDenied : ViewEvent()
        object PrintBillRequested : ViewEvent()
        object AssignTicketRequested : ViewEvent()
        object SyncWithoutInternet : ViewEvent()
        object SyncCompleted : ViewEvent()
    }

    /**
     * Immutable snapshot the view renders. `clearOrVoidMenuItemTitle` is true for a draft and
     * false for any other receipt. `processingReceiptState` and `predefinedTicketEnabled` are kept
     * so the tap handlers can read them.
     */
    data class ReceiptActionButtonState(
        val isClearTicketEnabled: Boolean = false,
        val isEditTicketEnabled: Boolean = false,
        val isAssignTicketEnabled: Boolean = false,
        val isPrintTicketVisible: Boolean = false,
        val isPrintTicketEnabled: Boolean = false,
        val isReprintTicketVisible: Boolean = false,
        val isReprintTicketEnabled: Boolean = false,
        val isSplitTicketEnabled: Boolean = false,
        val isOpenCashDrawerVisible: Boolean = false,
        val isMergeTicketEnabled: Boolean = false,
        val isMoveTicketEnabled: Boolean = false,
        val isEditTicketVisible: Boolean = false,
        val isAssignTicketVisible: Boolean = false,
        val isSplitTicketVisible: Boolean = false,
        val isMergeTicketVisible: Boolean = false,
        val isMoveTicketVisible: Boolean = false,
        val isActionMenuEnabled: Boolean = false,
        val clearOrVoidMenuItemTitle: Boolean = true,
        val processingReceiptState: ProcessingReceiptState? = null,
        val predefinedTicketEnabled: Boolean = false
    )
}

/** Clearing (a new sale with something on it) or voiding (a saved ticket) is possible. */
private val ObserveProcessingReceiptStateCase.Response.openReceiptAllowed: Boolean
    get() = processingReceiptState.receipt is OpenReceipt || !processingReceiptState.receipt.isEmptyReceipt()

/** The sale is a saved ticket, whose name and comment can be edited. */
private val ObserveProcessingReceiptStateCase.Response.processingActive: Boolean
    get() = processingReceiptState.receipt is OpenReceipt

/** The sale is a saved ticket, which can be handed to another employee. */
private val ObserveProcessingReceiptStateCase.Response.processingRequired: Boolean
    get() = processingReceiptState.receipt is OpenReceipt

/** The sale has no lines: there is no bill to print. */
private val ObserveProcessingReceiptStateCase.Response.receiptTicketEnabled: Boolean
    get() = processingReceiptState.receipt.items.isEmpty()

/** Only a saved ticket has a name and a comment; a new sale has neither. */
private val ProcessingReceiptState.name: String?
    get() = (receipt as? OpenReceipt)?.name

/**
 * Like `name`, this is null for every `ReceiptDraft`. That is why the draft checks in the merge
 * and split handlers always pass for a draft.
 */
private val ProcessingReceiptState.comment: String?
    get() = (receipt as? OpenReceipt)?.comment

/*
 * Drives a screen where the user names and comments a receipt, then saves it through one of
 * several receipt use cases. On creation it loads either a split receipt, when the tab options
 * carry a tab id, or the current processing receipt. The loaded data fills a single `State` and
 * sets `isLoaded`. `onSaveClick` snapshots that state, disables saving and picks a use case and a
 * navigation target from the `param` flags. `ErrorHandler` covers both the load and the save
 * coroutines: it turns saving back on and then hands the error to the shared handler.
 */
package com.valsalia.presentantion.sale.sales

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.exceptionHandler as sharedExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.openreceipts.EditOpenReceiptCase
import com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCase
import com.valsalia.domain.interactor.splitreceipts.EditReceiptCase
import com.valsalia.domain.interactor.splitreceipts.EditSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.GetSplitReceiptByIdCase
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleRouter
import resources2.ResourceIds2
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import receipt.OpenReceipt
import timber.log.Timber
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SaveReceiptViewModel(
    private val param: SaleDestination.TabOptions,
    private val saveCurrentReceiptAsOpenCase: SaveCurrentReceiptAsOpenCase,
    private val editSplitReceiptCase: EditSplitReceiptCase,
    private val editOpenReceiptCase: EditOpenReceiptCase,
    private val editReceiptCase: EditReceiptCase,
    private val getProcessingReceiptStateCase: GetProcessingReceiptStateCase,
    private val getSplitReceiptByIdCase: GetSplitReceiptByIdCase,
    private val stringResources: StringProvider,
    private val formatter: FormatterParser,
    private val router: SaleRouter,
) : ViewModel() {

    /**
     * Starts from defaults with `isLoaded` false; only the two load functions set it to true.
     */
    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<ViewEvent>()

    // Once loaded, new subscribers get the name selected unless a predefined ticket is used
    val events: SharedFlow<ViewEvent> = mutableEvents.asSharedFlow()
        .onSubscription {
            // Suspends the subscriber until one of the loaders has finished, so `isPredefined` is
            // read from loaded data rather than from the default.
            val loadedState = state.first { it.isLoaded }
            if (!loadedState.isPredefined) {
                // Suspends once so other pending coroutines on the dispatcher can run before the
                // event is emitted to this subscriber.
                yield()
                emit(ViewEvent.SelectNameText)
            }
        }

    /**
     * One handler instance is shared by the init load and every save launch, so a failure in
     * either re-enables the save button.
     */
    private val exceptionHandler = ErrorHandler(this)

    init {
        // The presence of a tab id alone chooses the split-receipt path; its value is not
        // inspected here.
        viewModelScope.launch(exceptionHandler) {
            val splitId = param.tabId
            if (splitId != null) {
                handleLoadSplitReceipt(param)
            } else {
                handleLoadProcessingReceipt(param)
            }
        }
    }

    private suspend fun handleLoadProcessingReceipt(param: SaleDestination.TabOptions) {
        val state = getProcessingReceiptStateCase.awaitSingleWith(Unit)
        val processingState = state.state
        // Edit mode depends only on the runtime type of the processing receipt, not on the tab
        // options.
        val isEditState = processingState.receipt is OpenReceipt
        val customerName = state.customerName
        val editName = (processingState.receipt as? OpenReceipt)?.name
        val editComment = (processingState.receipt as? OpenReceipt)?.comment
        val currentName: String
        val currentComment: String
        val predefinedTicketId: Long?
        if (editName != null && editComment != null) {
            currentName = editName
            currentComment = editComment
            predefinedTicketId = processingState.receipt.tableId
        } else {
            // A null or empty customer name falls to the second branch, so the default name then
            // carries only the formatted current time.
            currentName = when {
                customerName.isNullOrEmpty().not() -> stringResources.getString2(
                    ResourceIds2.defaultReceiptNameWithCustomer,
                    customerName,
                    formatter.formatTime(state.currentTime)
                )

                else -> stringResources.getString2(
                    ResourceIds2.defaultReceiptName,
                    formatter.formatTime(state.currentTime)
                )
            }
            currentComment = ""
            predefinedTicketId = null
        }
        val titleType = if (isEditState) TitleType.EDIT else TitleType.NEW
        // For example, archived=true on a new receipt gives BACK, while archived=true on an open
        // receipt, or archived=false, gives CLOSE.
        val backButtonMode = when {
            param.archived && isEditState.not() -> BackButtonMode.BACK
            else -> BackButtonMode.CLOSE
        }
        // Needs both a table id, which comes only from an existing open receipt, and the archived
        // flag.
        val isPredefined = predefinedTicketId != null && param.archived

        // A name of only spaces leaves saving disabled because of `isNotBlank`.
        mutableState.update {
            it.copy(
                isPredefined = isPredefined,
                name = currentName,
                comment = currentComment,
                backButtonMode = backButtonMode,
                isSaveEnabled = currentName.isNotBlank(),
                titleType = titleType,
                predefinedTicketId = predefinedTicketId,
                receiptId = processingState.id,
                isOpenReceipt = isEditState,
                isLoaded = true,
            )
        }
    }

    private suspend fun handleLoadSplitReceipt(param: SaleDestination.TabOptions) {
        // Throws IllegalArgumentException if called without a tab id; `init` only calls this when
        // one is present.
        val id = requireNotNull(param.tabId)
        val receipt = getSplitReceiptByIdCase.awaitSingleWith(id)
        // The split receipt's owner id serves as the predefined ticket id.
        val predefinedTicketId = receipt.ownerId
        val predefined = predefinedTicketId != null
        val isPredefined = predefined && param.archived
        val name = receipt.name
        val comment = receipt.comment
        // `titleType` and `isOpenReceipt` are not set on this path, so they keep their defaults,
        // NEW and false.
        mutableState.update {
            it.copy(
                isPredefined = isPredefined,
                name = name,
                comment = comment,
                backButtonMode = BackButtonMode.CLOSE,
                isSaveEnabled = receipt.name.isNotBlank(),
                predefinedTicketId = predefinedTicketId,
                receiptId = receipt.id,
                isLoaded = true,
            )
        }
        // Reaches subscribers that are already collecting; a subscriber arriving later gets the
        // same event from `onSubscription` in `events`.
        if (isPredefined.not()) {
            mutableEvents.tryEmit(ViewEvent.SelectNameText)
        }
    }

    private suspend fun handleSaveCurrentReceipt(
        param: SaleDestination.TabOptions,
        state: State
    ) {
        // Passes the ticket id, name and comment as one Triple, and asks for a bill print exactly
        // when `param.visible` is true.
        val result = saveCurrentReceiptAsOpenCase.awaitSingleWith(
            SaveCurrentReceiptAsOpenCase.Params(
                nameAndComment = Triple(state.predefinedTicketId, state.name, state.comment),
                isPrintBill = param.visible,
            )
        )
        // Analytics are sent only for the print-bill case, and only after the save call has
        // returned.
        if (param.visible) {
            AnalyticsTracker.track(AnalyticsEvent.PRINT_BILL)
            MixpanelTracker.track(
                MixpanelEvent.PRINT_ACTIVITY,
                mapOf(MixpanelEventParam.EVENT_TYPE to "Print bill"),
            )
        }
        // A null result is only logged; navigation below still happens.
        if (result.getValueOrNull() == null) {
            Timber.d("Oops, It must not happen!")
        }
        // Pops the back stack to the first ClearCart destination.
        router.goBackTo { it is SaleDestination.ClearCart }
    }


    fun onClose() {
        router.goBack()
    }

    fun setComment(comment: String) {
        mutableState.update {
            it.copy(comment = comment)
        }
    }

    /**
     * Unlinks the receipt from its predefined ticket so the name becomes free text, then asks the
     * view to select the name text.
     */
    fun reset() {
        mutableState.update { it.copy(isPredefined = false, predefinedTicketId = null) }
        mutableEvents.tryEmit(ViewEvent.SelectNameText)
    }

    /**
     * Typing clears any shown name error and recomputes whether saving is allowed from the new
     * name.
     */
    fun setName(name: String) {
        mutableState.update {
            it.copy(
                name = name,
                isSaveEnabled = name.isNotBlank(),
                showNameError = false,
            )
        }
    }

    /**
     * Shows the error only if the name is blank at the moment of the call, for example "" or "  ".
     */
    fun updateNameError() {
        mutableState.update {
            it.copy(showNameError = it.name.isBlank())
        }
    }

    fun onSaveClick() {
        // Disables saving and takes a snapshot in one atomic step, so edits made after the click
        // do not change what this save sends.
        val currentState = mutableState.updateAndGet {
            it.copy(isSaveEnabled = false)
        }

        // Any failure inside goes to `ErrorHandler`, which turns saving back on.
        viewModelScope.launchKeyed("save", exceptionHandler) {
            val splitReceiptId = param.tabId
            // The split-receipt path is checked before every flag and returns early, so none of
            // the branches below apply to split receipts.
            if (splitReceiptId != null) {
                editSplitReceiptCase.awaitCompletableWith(
                    EditSplitReceiptCase.Param(
                        splitReceiptId = splitReceiptId,
                        predefinedTicketId = currentState.predefinedTicketId,
                        name = currentState.name,
                        comment = currentState.comment,
                    )
                )
                router.goBack()
                return@launchKeyed
            }
            when {
                // When both locked and pinned are set, locked decides the destination:
                // ShowDiscounts wins over SetOnline(true).
                param.locked || param.pinned -> {
                    editReceiptCase.awaitCompletableWith(
                        EditReceiptCase.Param(
                            predefinedTicketId = currentState.predefinedTicketId,
                            name = currentState.name,
                            comment = currentState.comment,
                        )
                    )
                    router.goTo(
                        if (param.locked) {
                            SaleDestination.ShowDiscounts()
                        } else {
                            SaleDestination.SetOnline(true)
                        }
                    ) {
                        // Uses exact class equality rather than `is`, so subclasses of these two
                        // destinations do not match the predicate.
                        it.javaClass == SaleDestination.TabOptions::class.java ||
                            it.javaClass == SaleDestination.TabSettings::class.java
                    }
                }

                // Without a bill print, an existing open receipt is edited in place instead of
                // being saved again as a new open receipt.
                param.visible.not() && currentState.isOpenReceipt -> {
                    editOpenReceiptCase.awaitCompletableWith(
                        EditOpenReceiptCase.Param(
                            predefinedTicketId = currentState.predefinedTicketId,
                            name = currentState.name,
                            comment = currentState.comment,
                        )
                    )
                    router.goBackTo { it is SaleDestination.ClearCart }
                }

                else -> {
                    // Reached for new receipts and for any save that prints a bill, open receipts
                    // included.
                    handleSaveCurrentReceipt(param, currentState)
                }
            }
        }
    }

    /**
     * Keeps a reference to the view model so it can reach the private `mutableState`. It registers
     * under the standard CoroutineExceptionHandler key, so coroutine builders find it.
     */
    private class ErrorHandler(
        private val viewModel: SaveReceiptViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.mutableState.update {
                it.copy(isSaveEnabled = true)
            }
            sharedExceptionHandler
                .handleException(context, exception)
        }
    }

    enum class BackButtonMode {
        BACK,
        CLOSE,
    }

    enum class TitleType {
        EDIT,
        NEW,
    }

    /**
     * The defaults stand until a loader runs: saving is enabled, the name is empty and the back
     * button is BACK.
     */
    data class State(
        val isPredefined: Boolean = false,
        val name: String = "",
        val comment: String = "",
        val backButtonMode: BackButtonMode = BackButtonMode.BACK,
        val isSaveEnabled: Boolean = true,
        val titleType: TitleType = TitleType.NEW,
        val showNameError: Boolean = false,
        val predefinedTicketId: Long? = null,
        val receiptId: UUID? = null,
        val isOpenReceipt: Boolean = false,
        val isLoaded: Boolean = false,
    )

    /**
     * SelectNameText is the only event; the view model emits it after loading and on `reset`.
     */
    sealed class ViewEvent {
        data object SelectNameText : ViewEvent()
    }
}

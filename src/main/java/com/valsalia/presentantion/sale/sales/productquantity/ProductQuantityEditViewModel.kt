/*
 * Drives a keypad dialog that edits the quantity of the receipt item currently being processed in
 * a sale. On creation it emits screen analytics, loads the item, and fills the state with its
 * name, its formatted quantity and the kind of save the OK button will perform. Digit and
 * backspace taps rebuild the quantity text through one formatter. OK parses and clamps that text,
 * sends it to the use case matching the item kind, then reports the resulting item state to the
 * sheet listener. Cancel drops the pending save and releases the sheet.
 */
package com.valsalia.presentantion.sale.sales.productquantity

import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import animation.QuantityInputFormatter
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.sale.ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemQuantityCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.state.holder.StateHolder
import com.valsalia.presentantion.core.state.holder.rememberState
import com.valsalia.presentantion.flow2.FlowCallback
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.presentantion.sale.sales.SaleSheetListener
import com.valsalia.presentantion.sale.sales.getItemState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductQuantityEditViewModel(
    private val getProcessingReceiptItem: GetProcessingReceiptItemStateCase,
    private val saleDorviVo: SaleDorviVo,
    private val screenRoute: SaleSheetListener,
    private val changeNewQuantity:
        ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase,
    private val changeQuantity: ChangeProcessingReceiptItemQuantityCase,
    private val parser: FormatterParser,
    private val scope: CoroutineScope,
    stateHolder: StateHolder,
) : ViewModel() {

    /**
     * The currency format's decimal separator is passed to the quantity formatter, so typed and
     * displayed decimals use the same character.
     */
    val decimalSeparator = parser.getCurrencyFormat().decSeparator
    private val quantityFormatter = QuantityInputFormatter(decimalSeparator)

    /**
     * This must stay above uiState and init: both read uiStateFlow, whose getter reads this
     * delegate, and Kotlin runs property initializers and init blocks in declaration order.
     */
    private val uiStateDelegate = rememberState(stateHolder, ProductQuantityEditState())
    val uiState: StateFlow<ProductQuantityEditState> = uiStateFlow.asStateFlow()

    /**
     * quantity holds the text as shown on the keypad; pendingSave names the use case OK will call,
     * and null makes OK do nothing.
     */
    data class ProductQuantityEditState(
        val title: String = "",
        val quantity: String = "",
        val backIcon: BackIcon = BackIcon.Close,
        val pendingSave: PendingSave? = null,
    )

    sealed interface BackIcon {
        data object Back : BackIcon
        data object Close : BackIcon
    }

    sealed interface PendingSave {
        data object NewItem : PendingSave
        data object UnsavedItem : PendingSave
    }

    init {
        AnalyticsHub.emit(AnalyticsEvent.WEIGHT_QUANTITY_ENTRY_DIALOG)
        MixpanelHub.emit(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Sales/Weight quantity entry dialog"),
        )
        initializeUiState()
    }

    /**
     * It has no backing field, so each read goes through the delegate's current value.
     */
    private val uiStateFlow: MutableStateFlow<ProductQuantityEditState>
        get() = uiStateDelegate.value

    private fun initializeUiState() {
        viewModelScope.launch(viewModelExceptionHandler) {
            // If no item comes back, the state keeps its defaults: an empty title and a null
            // pendingSave, so OK stays inert.
            val receiptItem =
                getProcessingReceiptItem.awaitResult(Unit)
                    .value ?: return@launch

            // Open items are not saved when the dialog is confirmed
            val pendingSave =
                when (receiptItem) {
                    is ReceiptItemState.NewItemState -> PendingSave.NewItem
                    is ReceiptItemState.UnsavedItemState ->
                        PendingSave.UnsavedItem
                    is ReceiptItemState.OpenItemState -> null
                }

            uiStateFlow.update { state ->
                state.copy(
                    title = receiptItem.item.name,
                    quantity =
                        state.quantity.ifEmpty {
                            val formattedQuantity =
                                parser.formatQuantity(
                                    receiptItem.item.quantity,
                                    emptyIfZero = false,
                                    forceDecimals = false,
                                )
                            quantityFormatter.display(formattedQuantity)
                        },
                    backIcon = resolveBackIcon(),
                    pendingSave = pendingSave,
                )
            }
        }
    }

    /**
     * Only pendingSave is reset; the title and the typed quantity stay as they are.
     */
    private fun clearState() {
        uiStateFlow.update { it.copy(pendingSave = null) }
    }

    // A back arrow is shown only when the previous screen of the sale flow is a callback screen
    private fun resolveBackIcon(): BackIcon {
        // The last history entry is dropped before taking the one before it. With history [A, B,
        // current] this gives B; with one or no entries lastOrNull returns null, which falls
        // through to Close.
        val previousScreen =
            saleDorviVo.flow.getHistorySnapshot().dropLast(1).lastOrNull()
        return if (previousScreen is FlowCallback) BackIcon.Back
        else BackIcon.Close
    }

    fun onCancelClick() {
        // Clearing first means an OK tap that follows a cancel finds no pending save.
        clearState()
        screenRoute.release()
    }

    fun onBackspaceClick() {
        uiStateFlow.update {
            // On empty text dropLast returns an empty string, which is still passed through the
            // formatter.
            val changedQuantity = it.quantity.dropLast(1)
            it.copy(quantity = quantityFormatter.format(changedQuantity))
        }
    }

    fun onDigitClick(digit: String) {
        uiStateFlow.update {
            // The digit is appended to the whole current text, and the formatter decides what the
            // combined text becomes.
            val editedQuantity: String = it.quantity + digit
            it.copy(quantity = quantityFormatter.format(editedQuantity))
        }
    }

    fun onOkButtonClick() {
        // The state is read once here, so the quantity used below is the one shown at the tap,
        // even though clearState replaces the state next.
        val state = uiStateFlow.value
        // pendingSave is null for open items, before the item has loaded, and once a save has
        // started. In each case OK does nothing, so one dialog never saves twice.
        val pendingSave = state.pendingSave ?: return
        clearState()
        // This runs in the injected scope, not viewModelScope. Main.immediate starts the work
        // without a dispatch when already on the main thread.
        scope.launch(Dispatchers.Main.immediate + viewModelExceptionHandler) {
            // The parsed text is clamped by the parser before it reaches either use case.
            val quantity = parser.clampQuantity(quantityFormatter.parse(state.quantity))
            val resultState: ProcessingReceiptState =
                when (pendingSave) {
                    PendingSave.NewItem ->
                        changeNewQuantity.awaitResult(quantity)
                    PendingSave.UnsavedItem ->
                        changeQuantity.awaitResult(quantity)
                }

            // pendingSave is set to null once more after the save returns, before the listener
            // receives the updated item state.
            clearState()
            screenRoute.onItemChecked(resultState.getItemState())
        }
    }
}

/*
 * Runs a price-entry dialog for the receipt item currently being processed. At creation it logs
 * the screen view and loads the item once, filling in the title, the starting price text and the
 * save action that fits the item's state. The digit methods rewrite the price text through the
 * parser after every change. OK takes the pending action and clears it at once, so later taps do
 * nothing. It then runs the matching use case with the parsed price and passes the resulting item
 * state to the dialog listener, while cancel clears the action and releases the listener.
 */
package com.valsalia.presentantion.sale.sales.productprice

import com.valsalia.presentantion.core.viewModelExceptionHandler
import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.sale.AppliedProcessingReceiptItemVariationWithPriceCase
import com.valsalia.domain.interactor.sale.ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemPriceCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCase
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.state.holder.StateHolder
import com.valsalia.presentantion.core.state.holder.rememberState
import com.valsalia.presentantion.sale.sales.getItemState
import com.valsalia.presentantion.sale.sales.SaleDialogListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductPriceEditViewModel(
    private val getProcessingReceiptItem: GetProcessingReceiptItemStateCase,
    private val screenRoute: SaleDialogListener,
    private val changeNewPrice: ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase,
    private val changePrice: ChangeProcessingReceiptItemPriceCase,
    private val appliedVariationWithPrice: AppliedProcessingReceiptItemVariationWithPriceCase,
    private val parser: FormatterParser,
    private val scope: CoroutineScope,
    stateHolder: StateHolder,
) : ViewModel() {
    /**
     * Starts with an empty title and price and no pending action, so OK does nothing until the
     * item load fills it.
     */
    private val stateFlow: MutableStateFlow<ProductPriceEditState> by rememberState(stateHolder, ProductPriceEditState())
    private val uiStateFlow = stateFlow.asStateFlow()

    val uiState: StateFlow<ProductPriceEditState>
        get() = uiStateFlow

    init {
        AnalyticsHub.emit(AnalyticsEvent.VARIABLE_PRICE_ENTRY_DIALOG)
        MixpanelHub.emit(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Sales/Variable price entry dialog"))
        initializeUiState()
    }

    /**
     * Every edit sends the whole text back through parse, clamp and format, so the shown price is
     * always in the parser's format and too large an amount is clamped rather than refused.
     */
    private fun formatPrice(s: String): String {
        return parser.formatPointsAmount(parser.clampMoneyAmount(parser.parse(s, true)), false, false)
    }

    private fun initializeUiState() {
        viewModelScope.launch(viewModelExceptionHandler) {
            // When the use case gives no item the state stays empty, and OK stays inert.
            val state = getProcessingReceiptItem.awaitResult(Unit).value ?: return@launch

            // A variation being processed outranks the new or unsaved case, and an open item gets
            // no action, so OK ignores it.
            val savedState = when(state) {
                is ReceiptItemState.NewItemState -> {
                    if (state.processingVariation != null)
                        PendingSave.Variation
                    else
                        PendingSave.NewItem
                }
                is ReceiptItemState.OpenItemState -> null
                is ReceiptItemState.UnsavedItemState -> if (state.processingVariation != null)
                    PendingSave.Variation
                else
                    PendingSave.UnsavedItem
            }


            stateFlow.update { oldState ->
                oldState.copy(
                    title = state.item.name,
                    price = oldState.price.ifEmpty { parser.formatAmount(if (savedState == PendingSave.Variation) 0 else state.item.price) },
                    pendingSave = savedState,
                )
            }
        }
    }

    private fun clearInput() {
        stateFlow.update { oldState ->
            oldState.copy(
                pendingSave = null,
            )
        }
    }

    fun cancel() {
        clearInput()
        screenRoute.release()
    }

    /**
     * Separators and other non-digits are removed before the last digit is dropped, so only digits
     * count toward what gets deleted.
     */
    fun deleteLastDigit() {
        stateFlow.update { oldState ->
            oldState.copy(
                price = formatPrice(oldState.price.filter { it.isDigit() }.dropLast(1)),
            )
        }
    }

    fun appendDigit(digit: String) {
        stateFlow.update { oldState ->
            oldState.copy(
                price = formatPrice(oldState.price + digit),
            )
        }
    }

    fun onOkButtonClick() {
        val oldState = stateFlow.value
        // With no pending action (open item, load not finished or returned nothing, or already
        // started or cancelled), OK does nothing.
        val action = oldState.pendingSave ?: return
        // The action is cleared before the coroutine starts, so a quick second tap hits the null
        // check above and returns.
        clearInput()

        // This runs on the injected scope rather than viewModelScope, so the save can keep going
        // after this ViewModel is cleared.
        scope.launch(Dispatchers.Main.immediate + viewModelExceptionHandler) {
            // Parses the text captured when OK was pressed, not whatever the state holds later.
            val state = parser.parse(oldState.price, true)

            val result = when (action) {
                PendingSave.Variation -> appliedVariationWithPrice.awaitResult(state)
                PendingSave.NewItem -> changeNewPrice.awaitResult(state)
                PendingSave.UnsavedItem -> changePrice.awaitResult(state)
            }

            // Clears again after the save, which also drops any action a late load may have set in
            // the meantime.
            clearInput()
            screenRoute.onItemSelected(result.getItemState())
        }
    }

    /**
     * Picks which of the three use cases OK runs.
     */
    sealed interface PendingSave {
        data object NewItem : PendingSave
        data object UnsavedItem : PendingSave
        data object Variation : PendingSave
    }

    data class ProductPriceEditState(
        val title: String = "",
        val price: String = "",
        val pendingSave: PendingSave? = null,
    )
}

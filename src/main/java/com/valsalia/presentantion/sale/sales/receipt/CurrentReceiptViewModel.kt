/*
 * Keeps one receipt screen state current from two sources and exposes it as a StateFlow, with
 * one-off UI events on a separate SharedFlow. On creation, two coroutines start in viewModelScope.
 * One follows payment status, storing each value and asking the UI to close the receipt popup. The
 * other folds sale data events into the state. Both write through update on the same
 * MutableStateFlow, so each change copies the latest state and keeps the fields set by the other
 * source.
 */
package com.valsalia.presentantion.sale.sales.receipt

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.Placement
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.items.ObserveSaleDataCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import viewstate.ReceiptViewState
import receipt.OpenReceipt
import app.state.TabsState

@OptIn(ExperimentalCoroutinesApi::class)
class CurrentReceiptViewModel(
    private val observeSaleDataCase: ObserveSaleDataCase,
    private val paymentStatusNotifier: PaymentStatusNotifier,
    private val router: SaleDorviVo
) : ViewModel() {

    /**
     * Starts with all defaults, so isInitialized is false until the first full State event
     * arrives.
     */
    private val _state = MutableStateFlow(ReceiptState())
    val state: StateFlow<ReceiptState> = _state.asStateFlow()

    private val _events: MutableSharedFlow<ReceiptEvent> = createEventFlow()
    val events: SharedFlow<ReceiptEvent> = _events.asSharedFlow()

    init {
        // collectLatest cancels any unfinished handling when a newer status arrives.
        // updatePaymentStatus does not suspend, so every value is still applied.
        viewModelScope.launch(exceptionHandler) {
            paymentStatusNotifier.state.collectLatest { state ->
                updatePaymentStatus(state.status)
            }
        }
        // Only the full State event sets isInitialized. The other handled events patch one field
        // each, leaving the rest as they were.
        viewModelScope.launch(exceptionHandler) {
            observeSaleDataCase.asFlow().collect { event ->
                when (event) {
                    is ObserveSaleDataCase.SaleDataEvent.ProcessingReceiptStateUpdated -> _state.update {
                        it.copy(processingReceiptState = event.processingReceiptState)
                    }

                    is ObserveSaleDataCase.SaleDataEvent.TabUpdated -> _state.update {
                        it.copy(tabsState = event.tabsState)
                    }

                    is ObserveSaleDataCase.SaleDataEvent.State -> _state.update {
                        it.copy(
                            isInitialized = true,
                            isShiftOpen = event.isShiftOpen,
                            tabsState = event.tabsWithState.tabsState,
                            processingReceiptState = event.processingReceiptState
                        )
                    }

                    is ObserveSaleDataCase.SaleDataEvent.ShiftUpdated -> _state.update {
                        it.copy(isShiftOpen = event.isShiftOpen)
                    }

                    is ObserveSaleDataCase.SaleDataEvent.MainTabFilterUpdated,
                    is ObserveSaleDataCase.SaleDataEvent.DiningOptionUpdated,
                    is ObserveSaleDataCase.SaleDataEvent.SettingsUpdate,
                    is ObserveSaleDataCase.SaleDataEvent.CustomTabBannerUpdated -> Unit
                }
            }
        }
    }

    fun onCloseReceipt() {
        // Navigates back only when the current destination is Dismiss. From any other destination
        // the call does nothing.
        if (router.currentKey is SaleDestination.Dismiss) router.goBack()
    }

    private fun updatePaymentStatus(status: PaymentStatusNotifier.Status) {
        _state.update { it.copy(paymentStatus = status) }
        // Fires on every status change, whatever the new status is, so the popup is asked to close
        // after each update.
        _events.tryEmit(ReceiptEvent.CloseReceiptPopup)
    }

    sealed interface ReceiptEvent {
        data object CloseReceiptPopup : ReceiptEvent
    }

    /**
     * Defaults describe an uninitialised screen: closed shift, no payment processing, default tab
     * placement and an empty processing receipt.
     */
    data class ReceiptState(
        override val isInitialized: Boolean = false,
        override val isShiftOpen: Boolean = false,
        override val paymentStatus: PaymentStatusNotifier.Status = PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING,
        override val tabsState: TabsState = TabsState(Placement.Default, false),
        override val processingReceiptState: ProcessingReceiptState = ProcessingReceiptState.create(null),
        override val isSearchActive: Boolean = false,
        override val openedCategory: ProductCategory? = null
    ) : ReceiptViewState {
        val isReadOnlyMode: Boolean get() = isReadOnly
        /**
         * Uses the receipt's revision only when it is an OpenReceipt. Any other receipt, or none,
         * gives 0, so an OpenReceipt with revision 7 yields 7.
         */
        val receiptVersion: Long get() = (processingReceiptState.receipt as? OpenReceipt)?.revision ?: 0L
    }
}

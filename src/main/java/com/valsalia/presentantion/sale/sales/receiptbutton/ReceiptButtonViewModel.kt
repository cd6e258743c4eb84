/*
 * Drives the sale screen's receipt action buttons. An init-time collector merges the
 * receipt-buttons stream with the open-receipt-save flag into one ReceiptButtonsUiState, and the
 * click handlers read that state to decide what to do. A charge first checks the stock warnings
 * held in the state: if there are any, a one-shot dialog effect carries the analytics calls and
 * the continuation; otherwise processCharge runs at once. Saving or deleting an open receipt ends
 * in showSaveReceiptScreen, which picks a tab destination from the predefined-tickets setting. UI
 * state goes out through state, and one-time effects go out through events.
 */
package com.valsalia.presentantion.sale.sales.receiptbutton

import analytics.AnalyticsHub
import analytics.MixpanelHub
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.utils.toSnakeCase
import com.valsalia.domain.StockWarningType
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.observeAsFlow
import com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCase
import com.valsalia.domain.interactor.openreceipts.SaveCurrentReceiptAsOpenCase
import com.valsalia.domain.interactor.openreceipts.SynchronizeOpenReceiptsCase
import com.valsalia.domain.interactor.sale.GetOwnerProfile
import com.valsalia.domain.interactor.sale.ObserveReceiptButtonsStateCase
import com.valsalia.domain.interactor.sale.helpers.StartPaymentAfterFiscalCheckCase
import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.settings.view.MenuRouter
import com.valsalia.presentantion.settings.view.SettingsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Click work runs through launchSafely in the injected scope, while viewModelScope only hosts the
 * state collector started in init.
 */
class ReceiptButtonViewModel(
    private val router: SaleDorviVo,
    private val settingsMenuRouter: MenuRouter,
    private val menuRouter: MainDorviVo,
    private val observeReceiptButtonsState: ObserveReceiptButtonsStateCase,
    private val saveCurrentReceiptAsOpenCase: SaveCurrentReceiptAsOpenCase,
    private val getIsUsePredefinedTicketsCase: GetIsUsePredefinedTicketsCase,
    private val isOpenReceiptSaveEnabledCase: GetOwnerProfile,
    private val deleteEarliestDateOpenReceiptCase: SynchronizeOpenReceiptsCase,
    private val smartRouter: ProcessingReceiptItemSmartRouter,
    private val startPaymentUseCase: StartPaymentAfterFiscalCheckCase,
    private val scope: CoroutineScope
) : ViewModel() {

    // 1. Стан діалогу попередження про залишки
    sealed interface StockWarningState {
        /**
         * Built when exactly one product has a warning, from that entry's name and its warning's
         * type.
         */
        data class SingleProduct(val productName: String, val type: StockWarningType) : StockWarningState
        /**
         * Built for every other warnings count, holding only the number of warned products.
         */
        data class MultipleProduct(val productNumber: Int) : StockWarningState
    }

    // 2. Ефекти (події), які мають спрацювати одноразово
    sealed class ReceiptButtonEffect {
        /**
         * Only onContinueClick leads on to processCharge; onCancelClick just records analytics, so
         * the view must call the chosen callback for anything further to happen.
         */
        data class ShowChargeWithNegativeInventoryConfirmationDialog(
            val state: StockWarningState,
            val onCancelClick: () -> Unit,
            val onContinueClick: () -> Unit
        ) : ReceiptButtonEffect()

        /**
         * onboard is wired to runDeviceOnboardingCheck when processCharge emits this effect.
         */
        data class ShowDeviceNotOnboardedDialog(val onboard: () -> Unit) : ReceiptButtonEffect()

        object ShowPaymentBlockedDialog : ReceiptButtonEffect()
        object NavigateToPaymentFlow : ReceiptButtonEffect()
        object ShowOpenReceiptSavedDialog : ReceiptButtonEffect()
    }

    // 3. Стейт для всіх кнопок
    data class ReceiptButtonsUiState(
        val isOpenTicketButtonEnabled: Boolean = false,
        val isChargeButtonEnabled: Boolean = false,
        val isCompose: Boolean = false,
        val receiptFinalAmount: Long = 0L,
        val isSaveOpenReceiptButtonVisible: Boolean = false,
        val receiptButtonsState: ObserveReceiptButtonsStateCase.Result = ObserveReceiptButtonsStateCase.Result(
            true,
            false,
            0L,
            false,
            false,
            emptyMap()
        )
    )

    /**
     * Starts with both buttons disabled and is replaced whole by each combined emission, so
     * handlers read whatever the collector last produced.
     */
    private val mutableState = MutableStateFlow(ReceiptButtonsUiState())
    val state: StateFlow<ReceiptButtonsUiState> = mutableState.asStateFlow()
    /**
     * Effects are sent with tryEmit, which never suspends; whether an effect survives when nothing
     * is collecting depends on the buffer that createEventFlow sets up.
     */
    private val mutableEvents = createEventFlow<ReceiptButtonEffect>()
    val events: SharedFlow<ReceiptButtonEffect> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            val buttonsFlow = observeReceiptButtonsState.observeAsFlow(Unit)
            val isSaveEnabledFlow = isOpenReceiptSaveEnabledCase.observeAsFlow(Unit)
            // combine first emits once both sources have produced a value, then again on every
            // later emission of either. The catch below logs an upstream error and ends the flow,
            // so state stops updating after a failure.
            combine(buttonsFlow, isSaveEnabledFlow) { buttonsState, isOpenReceiptSaveEnabled ->
                if (buttonsState.isShiftClosed) {
                    // A closed shift forces both buttons off and copies the previous state, so
                    // receiptFinalAmount keeps its last value instead of taking the new one.
                    mutableState.value.copy(
                        isOpenTicketButtonEnabled = false,
                        isChargeButtonEnabled = false,
                        isCompose = buttonsState.isCompose,
                        isSaveOpenReceiptButtonVisible = isOpenReceiptSaveEnabled,
                        receiptButtonsState = buttonsState
                    )
                } else {
                    // Outside compose the open-ticket button is always enabled; in compose it
                    // needs existing open receipts. For example, isCompose true with
                    // doesOpenReceiptsExist false disables it. Charge is enabled exactly when the
                    // receipt is not empty.
                    ReceiptButtonsUiState(
                        isOpenTicketButtonEnabled = if (buttonsState.isCompose) buttonsState.doesOpenReceiptsExist else true,
                        isChargeButtonEnabled = !buttonsState.isReceiptEmpty,
                        isCompose = buttonsState.isCompose,
                        receiptFinalAmount = buttonsState.receiptFinalAmount,
                        isSaveOpenReceiptButtonVisible = isOpenReceiptSaveEnabled,
                        receiptButtonsState = buttonsState
                    )
                }
            }
                .catch { Timber.e(it) }
                .collectLatest { newState -> mutableState.update { newState } }
        }
    }

    // 4. Збираємо стан для діалогу з продуктів у чеку
    private fun buildStockWarningState(): StockWarningState {
        // Each map value is a pair: first is the product name and second carries the warning type.
        val warnings = state.value.receiptButtonsState.stockWarnings
        // For example, one entry gives SingleProduct(name, type), and three entries give
        // MultipleProduct(3). This method is only called once the map is known to be non-empty.
        return if (warnings.size == 1) {
            val value = warnings.values.first()
            StockWarningState.SingleProduct(value.first, value.second.type)
        } else {
            StockWarningState.MultipleProduct(warnings.size)
        }
    }

    // 5. Запуск перевірки девайсу
    private fun runDeviceOnboardingCheck() {
        // The Settings flow reports back through the callback, and SaudiEInvoicing is opened only
        // when it reports true.
        menuRouter.goTo(FlowScreen.Settings) { isOnboarded: Boolean ->
            if (isOnboarded) {
                settingsMenuRouter.goTo(SettingsScreen.SaudiEInvoicing)
            }
        }
    }

    fun onChargeClick() {
        // Any stock warning diverts the charge through the confirmation dialog, and the charge
        // itself is deferred to the dialog's continue callback.
        if (state.value.receiptButtonsState.stockWarnings.isNotEmpty()) {
            val warningState = buildStockWarningState()

            // Аналітика
            val alertType = if (warningState is StockWarningState.SingleProduct) {
                // The when must cover every StockWarningType value, so a new type will not compile
                // here until it gets an alert label.
                when (warningState.type) {
                    StockWarningType.OUT_OF_STOCK -> "one_item_out_of_stock"
                    StockWarningType.INSUFFICIENT_STOCK -> "one_item_insufficient_stock"
                }
            } else {
                "some_items_insufficient_or_out"
            }

            // The base params are shared by both callbacks, and each callback adds its
            // SELECTED_ACTION with map plus, producing a new map per click.
            val defaultAnalyticsParams = mapOf(
                AnalyticsEventParam.ALERT_TYPE to alertType
            )

            // Mixpanel gets readable labels, whereas the other hub receives snake-case identifiers
            // for the same alert types.
            val defaultMixpanelParams = mapOf(
                MixpanelEventParam.EVENT_TYPE to "Negative inventory alert action selected",
                MixpanelEventParam.ALERT_TYPE to if (warningState is StockWarningState.SingleProduct) {
                    when (warningState.type) {
                        StockWarningType.OUT_OF_STOCK -> "One item out of stock"
                        StockWarningType.INSUFFICIENT_STOCK -> "One item insufficient stock"
                    }
                } else {
                    "Some items insufficient or out"
                }
            )

            // The warning state and analytics params are captured now, so the dialog reflects the
            // receipt as it was at the time of the click.
            mutableEvents.tryEmit(
                ReceiptButtonEffect.ShowChargeWithNegativeInventoryConfirmationDialog(
                    state = warningState,
                    onCancelClick = {
                        AnalyticsHub.emit(
                            event = AnalyticsEvent.NEGATIVE_INVENTORY_ALERT_ACTION_SELECTED,
                            params = defaultAnalyticsParams + (AnalyticsEventParam.SELECTED_ACTION to "cancel")
                        )

                        MixpanelHub.emit(
                            event = MixpanelEvent.OTHER_POS_ACTIVITY,
                            params = defaultMixpanelParams + (MixpanelEventParam.SELECTED_ACTION to "cancel".toSnakeCase())
                        )
                    },
                    onContinueClick = {
                        AnalyticsHub.emit(
                            event = AnalyticsEvent.NEGATIVE_INVENTORY_ALERT_ACTION_SELECTED,
                            params = defaultAnalyticsParams + (AnalyticsEventParam.SELECTED_ACTION to "continue")
                        )

                        MixpanelHub.emit(
                            event = MixpanelEvent.OTHER_POS_ACTIVITY,
                            params = defaultMixpanelParams + (MixpanelEventParam.SELECTED_ACTION to "continue".toSnakeCase())
                        )

                        processCharge()
                    }
                )
            )
        } else {
            // With no warnings, the charge starts without any dialog or analytics event.
            processCharge()
        }
    }

    /**
     * The result of awaitResult is discarded, so the save screen is shown after the call returns
     * whatever it yields; a thrown error goes to launchSafely's handling instead.
     */
    fun onDeleteButtonClick() {
        launchSafely(scope, "onDeleteButtonClick", viewModelExceptionHandler) {
            deleteEarliestDateOpenReceiptCase.awaitResult(Unit)
            // showSaveReceiptScreen starts its own coroutine in scope rather than running inline
            // here.
            showSaveReceiptScreen()
        }
    }

    fun onSaveOpenReceiptClick() {
        // The decision runs inside the block handed to smartRouter.finish. In compose it navigates
        // to SetOnline(false) instead of saving the receipt.
        smartRouter.finish {
            if (state.value.receiptButtonsState.isCompose) {
                router.goTo(SaleDestination.SetOnline(false))
            } else {
                saveOpenReceiptTicket()
            }
        }
    }

    private fun saveOpenReceiptTicket() {
        launchSafely(scope, "saveOpenReceiptTicket", viewModelExceptionHandler) {
            val params = SaveCurrentReceiptAsOpenCase.Params(null, false, true)
            // A null result value opens the save screen, and hitting the open-receipt limit shows
            // a dialog. Any other result returns the back stack to the ClearCart destination.
            when (saveCurrentReceiptAsOpenCase.awaitResult(params).value) {
                null -> showSaveReceiptScreen()
                is SaveCurrentReceiptAsOpenCase.SaveReceiptResult.OpenReceiptReachedMaxLimit ->
                    mutableEvents.tryEmit(ReceiptButtonEffect.ShowOpenReceiptSavedDialog)

                else -> router.goBackTo { it is SaleDestination.ClearCart }
            }
        }
    }

    private fun showSaveReceiptScreen() {
        launchSafely(scope, "showSaveReceiptScreen", viewModelExceptionHandler) {
            // The boolean from the predefined-tickets case chooses TabSettings when true and
            // TabOptions otherwise.
            if (getIsUsePredefinedTicketsCase.awaitSingle()) {
                router.goTo(SaleDestination.TabSettings(null, false, false, false))
            } else {
                router.goTo(SaleDestination.TabOptions(null, false, false, false, false))
            }
        }
    }

    private fun processCharge() {
        launchSafely(scope, "processCharge", viewModelExceptionHandler) {
            // Each of the four outcomes maps to one action: three emit a dialog or navigation
            // effect, and only ProcessedReceipt routes straight to payment.
            when (startPaymentUseCase.awaitSingle()) {
                StartPaymentAfterFiscalCheckCase.ProcessingOutcome.DeviceNotOnboarded ->
                    mutableEvents.tryEmit(ReceiptButtonEffect.ShowDeviceNotOnboardedDialog { runDeviceOnboardingCheck() })

                StartPaymentAfterFiscalCheckCase.ProcessingOutcome.ItemsWithWrongTaxes ->
                    mutableEvents.tryEmit(ReceiptButtonEffect.NavigateToPaymentFlow)

                StartPaymentAfterFiscalCheckCase.ProcessingOutcome.ItemsWithNoTaxes ->
                    mutableEvents.tryEmit(ReceiptButtonEffect.ShowPaymentBlockedDialog)

                is StartPaymentAfterFiscalCheckCase.ProcessingOutcome.ProcessedReceipt -> {
                    // The analytics event and the Payment navigation both run inside the finish
                    // block, in that order.
                    smartRouter.finish {
                        AnalyticsHub.emit(AnalyticsEvent.SELECT_PAYMENT_TYPE_SCREEN)
                        router.goTo(SaleDestination.Payment)
                    }
                }
            }
        }
    }

    companion object
}

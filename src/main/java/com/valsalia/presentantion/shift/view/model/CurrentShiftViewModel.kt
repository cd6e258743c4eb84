/*
 * Turns the current-shift stream into one screen State and routes user actions to navigation,
 * report printing and printer-pool reset. `init` collects `observeCurrentShiftCase` in
 * viewModelScope. Each result either sends the user to shift init when it carries no shift, or is
 * mapped by `buildState` into visibility flags and emitted on `state`. Handlers that do printer
 * work run on the injected scope through `launchKeyed` with the view model's exception handler.
 * Until the first result arrives, State shows loading and an all-zero shift.
 */
package com.valsalia.presentantion.shift.view.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.OwnerProfile.ReceiptFormat
import com.valsalia.domain.Shift
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.shift.ObserveCurrentShiftCase
import com.valsalia.domain.interactor.shift.ObserveCurrentShiftCase.Result as ShiftResult
import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase
import com.valsalia.domain.interactor.shift.ShiftReportPrintingCase
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigate
import analytics.AnalyticsTracker
import logging.Logger
import analytics.MixpanelTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import navigation.NavigationTarget
import navigation.ShiftRouter

class CurrentShiftViewModel(
    private val observeCurrentShiftCase: ObserveCurrentShiftCase,
    private val router: ShiftRouter,
    private val shiftReportPrintingCase: ShiftReportPrintingCase,
    private val openCashDrawersCase: ResetPrinterPoolCase,
    private val printerPool: PrinterPool,
    private val scope: CoroutineScope,
) : ViewModel() {

    /**
     * Defaults describe the screen before any result: `isLoading` is true and every visibility
     * flag is false.
     */
    data class State(
        val isPrintButtonVisible: Boolean = false,
        val isRestrictedDataVisible: Boolean = false,
        val currentShift: Shift = EMPTY_SHIFT,
        val receiptFormat: ReceiptFormat = ReceiptFormat.STANDARD,
        val isSalesSummaryVisible: Boolean = false,
        val isAddedTaxVisible: Boolean = false,
        val isIncludedTaxVisible: Boolean = false,
        val isTotalTenderedVisible: Boolean = false,
        val isShiftNumberVisible: Boolean = false,
        val shiftNumber: Long? = null,
        val isTaxesVisible: Boolean = false,
        val isTaxesTitleVisible: Boolean = false,
        val isLoading: Boolean = true,
    ) {
        /**
         * Needs both a visible sales summary and nonzero `tendered`. For example, a shift with
         * `tendered` 0 gives false even when the summary is shown.
         */
        val hasSales = isSalesSummaryVisible && currentShift.tendered != 0L
    }

    companion object {
        /**
         * An all-zero shift with empty maps, so `currentShift` never has to be nullable.
         */
        private val EMPTY_SHIFT = Shift(
            0L, 0L, null, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            emptyMap(), emptyMap(), emptyMap(), null, false,
        )
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * Exposes a read-only view, so only this class can emit new states.
     */
    val state: StateFlow<State> get() = _state.asStateFlow()

    /**
     * Formats in this list turn on the tax section and title and suppress the included-tax line.
     */
    private fun ReceiptFormat.isEuropeanReceiptFormat() = this in listOf(
        ReceiptFormat.JAPANESE,
        ReceiptFormat.GERMAN,
        ReceiptFormat.SPANISH,
        ReceiptFormat.EUROPEAN_UNION,
    )

    private fun buildState(result: ShiftResult): State {
        // Throws on a null shift. `updateStateFromUseCaseResult` returns before calling this when
        // the shift is null.
        val shift = requireNotNull(result.shift)
        val hasIncludedTax = result.outletHasIncludeTax || shift.hasIncludedTaxes
        val isAddedTaxVisible = result.outletHasAddedTax || shift.hasAddedTaxes
        val isEuropeanRegion = result.receiptFormat.isEuropeanReceiptFormat()

        val isSalesVisible = !shift.legacyShiftMode && result.canSeeAllData
        // Added tax takes priority. For example, with added tax visible, included tax stays hidden
        // even if the outlet includes tax; it also stays hidden for formats in the list above.
        val isIncludedTaxVisible = !isAddedTaxVisible && hasIncludedTax && !isEuropeanRegion
        // Hidden only when nothing was tendered and added tax is hidden. For example, `tendered` 0
        // with added tax visible still shows the line.
        val isTotalTenderedVisible = !(shift.tendered == 0L && !isAddedTaxVisible)

        // Taxes
        val isTaxesVisible = result.canSeeAllData && isEuropeanRegion &&
                (result.outletHasAddedTax || result.outletHasIncludeTax) && !shift.legacyShiftMode

        // Unlike `isTaxesVisible`, this also needs activity: positive gross sales or at least one
        // payment item.
        val isTaxesTitleVisible = (shift.grossSales > 0L || shift.paymentItems.isNotEmpty()) &&
                isEuropeanRegion && !shift.legacyShiftMode && result.canSeeAllData

        return State(
            isLoading = false,
            receiptFormat = result.receiptFormat,
            currentShift = shift,
            isPrintButtonVisible = printerPool.printersById.isNotEmpty(),
            isRestrictedDataVisible = result.canSeeAllData,
            isSalesSummaryVisible = isSalesVisible,
            isAddedTaxVisible = isAddedTaxVisible,
            isIncludedTaxVisible = isIncludedTaxVisible,
            isTotalTenderedVisible = isTotalTenderedVisible,
            isShiftNumberVisible = shift.shiftNumber != null,
            shiftNumber = shift.shiftNumber,
            isTaxesVisible = isTaxesVisible,
            isTaxesTitleVisible = isTaxesTitleVisible,
        )
    }

    init {
        Logger.log("CurrentShiftViewModel", "Init")
        viewModelScope.launch {
            // `catch` logs the failure, and the flow then completes, so no further updates arrive.
            // `collectLatest` cancels an unfinished update when a newer result comes.
            observeCurrentShiftCase.observe()
                .catch { Timber.e(it) }
                .collectLatest { data ->
                    Logger.log("CurrentShiftViewModel", "On data received")
                    updateStateFromUseCaseResult(data)
                }

        }
    }

    private suspend fun updateStateFromUseCaseResult(data: ShiftResult) {
        val currentShift = data.shift
        if (currentShift == null) {
            Logger.log("CurrentShiftViewModel", "shift null: navigate to splash")
            // Returns without emitting, so the last State stays on screen while navigation goes to
            // shift init.
            router.navigate(NavigationTarget.ShiftInit(), { it == router.targets.first() })
            return
        }
        Logger.log("CurrentShiftViewModel", "update state")
        // StateFlow drops a value equal to the current one, so an unchanged result does not notify
        // collectors again.
        _state.emit(buildState(data))
    }

    fun onCashManagementClick() {
        Logger.log("CurrentShiftViewModel", "onCashManagementClick")
        router.navigate(NavigationTarget.CashManagement())
    }

    override fun onCleared() {
        Logger.log("CurrentShiftViewModel", "onCleared")
    }

    fun onCloseShiftClick() {
        Logger.log("CurrentShiftViewModel", "onCloseShiftClick")
        AnalyticsTracker.track(AnalyticsEvent.CLOSED_SHIFT_REPORT_DIALOG)
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Shift/Closed shift report dialog"))
        // The reset must finish before navigating to Closing. If it throws, the exception handler
        // receives it and navigation is skipped.
        scope.launchKeyed("onCloseShiftClick", this.viewModelExceptionHandler) {
            openCashDrawersCase(Unit)
            router.navigate(NavigationTarget.Closing())
        }
    }

    fun onOpenShiftReports() {
        Logger.log("CurrentShiftViewModel", "onOpenShiftReports")
        router.navigate(NavigationTarget.ReportsHistory())
    }

    fun onPrintCurrentShiftReport() {
        Logger.log("CurrentShiftViewModel", "onPrintCurrentShiftReport")
        // Runs on the injected scope rather than viewModelScope, with failures passed to the view
        // model's exception handler.
        scope.launchKeyed("onPrintCurrentShiftReport", this.viewModelExceptionHandler) {
            shiftReportPrintingCase(Unit)
        }
    }
}

/*
 * Turns the observed current shift into screen state for closing it, then closes the shift and
 * moves on to a new-shift screen. The init collector rebuilds State from each shift result, and
 * the public handlers change that same StateFlow, so a later emission overwrites any counted cash
 * typed in. Closing and the auto-print toggle each run on the injected scope, keyed by their
 * method name, and lock their control in State while the call runs.
 */
package com.valsalia.presentantion.shift.view.model

import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import factory.ShiftClosingModel
import closing.ShiftClosingModelMapper
import com.valsalia.domain.interactor.observe
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.shift.CloseShiftCase
import com.valsalia.domain.interactor.shift.ObserveCurrentShiftCase
import com.valsalia.domain.interactor.shift.SwitchAutoPrintShiftCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.NavigationTarget
import navigation.ShiftRouter

class ShiftClosingViewModel(
    private val observeCurrentShiftCase: ObserveCurrentShiftCase,
    private val closeShiftCase: CloseShiftCase,
    private val switchAutoPrintShiftCase: SwitchAutoPrintShiftCase,
    private val router: ShiftRouter,
    private val scope: CoroutineScope,
) : ViewModel() {

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> get() = _state.asStateFlow()

    init {
        // Errors from the observed flow are swallowed, and results without a shift leave State as
        // it was, so the screen keeps its defaults until a shift arrives.
        viewModelScope.launch {
            observeCurrentShiftCase.observe(Unit)
                .catch { }
                .collectLatest { result ->
                    val shift = result.shift ?: return@collectLatest
                    _state.update {
                        // The end time is reset when the shift may not be closed
                        val closingModel = ShiftClosingModelMapper.fromShift(shift)
                            .let { model ->
                                when {
                                    // Without canSeeAllData the counted cash is zeroed and the
                                    // close button stays disabled, while the changed flag is kept
                                    // as mapped.
                                    !result.canSeeAllData -> model.copyCash(actualAmountOfCash = 0, actualAmountChanged = model.actualAmountChanged)
                                    else -> model
                                }
                            }
                        it.copy(
                            isCloseButtonEnabled = result.canSeeAllData,
                            canSeeAllData = result.canSeeAllData,
                            shiftAutoPrintChecked = result.shiftAutoPrintChecked,
                            hasPrinterWithPrintReceipt = result.hasPrinterWithPrintReceipt,
                            closingModel = closingModel
                        )
                    }
                }
        }
    }

    /**
     * Disables the close button at once, before the keyed launch starts.
     */
    fun confirmShiftClosing() {
        val tag = ::confirmShiftClosing.name
        _state.update { it.copy(isCloseButtonEnabled = false) }
        scope.launchKeyed(tag, viewModelExceptionHandler) {
            val oldState = _state.value
            val closingModel = oldState.closingModel
            // Until a shift has been observed, the model still equals the default, so no close
            // request is sent.
            if (closingModel == EMPTY_CLOSING_MODEL) {
                return@launchKeyed
            }
            try {
                // The second parameter is true only when the counted cash was never edited.
                closeShiftCase(
                    CloseShiftCase.Params(
                        closingModel.actualAmountOfCash,
                        !closingModel.actualAmountChanged
                    )
                )
            } finally {
                // Runs whether or not the close call throws. An exception then skips analytics and
                // navigation and reaches viewModelExceptionHandler.
                _state.update { it.copy(isCloseButtonEnabled = true) }
            }
            // Uses the snapshot taken before closing, so a toggle made during the call is not seen
            // here.
            if (oldState.shiftAutoPrintChecked) {
                AnalyticsTracker.track(AnalyticsEvent.PRINT_CLOSED_SHIFT_REPORT)
                MixpanelTracker.track(
                    MixpanelEvent.PRINT_ACTIVITY,
                    mapOf(MixpanelEventParam.EVENT_TYPE to "Print the closed shift report")
                )
            }
            // Passes a predicate that matches only the first entry of router.targets.
            router.navigate(
                NavigationTarget.NewShift(),
                { it == router.targets.first() }
            )
        }
    }

    /**
     * Stores newTime as the counted cash. The changed flag stays true once set and compares the
     * raw value before clamping: with 0 stored, newTime -5 stores 0 but sets the flag to true.
     */
    fun updateShiftEndTime(newTime: Long) {
        _state.update {
            it.copy(
                isCloseButtonEnabled = it.isCloseButtonEnabled,
                closingModel = it.closingModel.copyCash(
                    actualAmountChanged = it.closingModel.actualAmountChanged || it.closingModel.actualAmountOfCash != newTime,
                    actualAmountOfCash = when {
                        // Non-positive amounts are stored as 0.
                        newTime > 0 -> newTime
                        else -> 0
                    }
                )
            )
        }
    }

    fun navigateBack() {
        router.back()
    }

    fun onShiftAutoPrintReportChecked(active: Boolean) {
        val tag = ::onShiftAutoPrintReportChecked.name
        // Locks the toggle until the call ends, which stops overlapping switches.
        _state.update { it.copy(isAutoPrintReportElementEditable = false) }
        scope.launchKeyed(tag, viewModelExceptionHandler) {
            try {
                switchAutoPrintShiftCase(active)
                // The checked state changes only after the switch succeeds. On failure, finally
                // only unlocks the toggle.
                _state.update { it.copy(shiftAutoPrintChecked = active, isAutoPrintReportElementEditable = true) }
            } finally {
                _state.update { it.copy(isAutoPrintReportElementEditable = true) }
            }
        }
    }

    /**
     * Defaults keep closing disabled and hold the empty model until the first shift result.
     */
    data class State(
        val isCloseButtonEnabled: Boolean = false,
        val canSeeAllData: Boolean = false,
        val shiftAutoPrintChecked: Boolean = false,
        val hasPrinterWithPrintReceipt: Boolean = false,
        val isAutoPrintReportElementEditable: Boolean = true,
        val closingModel: ShiftClosingModel = EMPTY_CLOSING_MODEL,
    )

    companion object {
        /** The Java model's copy with only the counted cash and its changed flag given (bits 1–128 keep the rest). */
        private fun ShiftClosingModel.copyCash(actualAmountChanged: Boolean, actualAmountOfCash: Long) =
            ShiftClosingModel.`copy$default`(this, 0, 0, 0, 0, 0, 0, 0, 0, actualAmountOfCash, actualAmountChanged, 255, null)

        /**
         * Sentinel for "no shift yet", checked by equality in confirmShiftClosing.
         */
        private val EMPTY_CLOSING_MODEL = ShiftClosingModel(0, 0, 0, 0, 0, 0, 0, 0, 0, false)
    }
}

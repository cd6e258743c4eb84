/*
 * Holds the cash amount for a new shift and runs the shift-opening flow. openShift schedules the
 * shift job with the current cashAmount, then notifies shiftRouter, then picks the next sale
 * screen from the tab edit mode. The loading guard blocks overlapping runs until the flow finishes
 * or throws. closeShift navigates back.
 */
package com.valsalia.presentantion.sale.sales.openshift

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.items.GetTabEditModeCase
import com.valsalia.domain.interactor.shift.ScheduleShiftJobCase
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleRouter
import util.FlagGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import navigation.ShiftRouter

class OpenShiftViewModel(
    private val openShift: ScheduleShiftJobCase,
    private val router: SaleRouter,
    private val shiftRouter: ShiftRouter,
    private val getTabEditModeCase: GetTabEditModeCase,
    private val scope: CoroutineScope
) : ViewModel() {

    /**
     * cashAmount starts at 0 until the first value arrives through setCashAmount.
     */
    data class State(
        val cashAmount: Long = 0L
    )

    /**
     * Busy flag for openShift. It is cleared in the finally block, so an open that fails can be
     * tried again.
     */
    private val loading = FlagGuard()

    private val mutableState = MutableStateFlow(State())

    val state = mutableState.asStateFlow()

    fun closeShift() {
        router.goBack()
    }

    fun setCashAmount(value: Long) {
        mutableState.update { state -> state.copy(cashAmount = value) }
    }

    fun openShift() {
        // Ignore repeated requests while a shift is being opened
        if (loading.testAndSet()) return
        // The work runs in the injected scope under the key "openShift". The finally block resets
        // loading before a thrown error reaches viewModelExceptionHandler.
        scope.launchKeyed(
            "openShift",
            viewModelExceptionHandler
        ) {
            try {
                // cashAmount is read once, when this call starts. Edits made after that do not
                // change a request already running.
                openShift.awaitCompletableWith(state.value.cashAmount)
                // Runs only if scheduling the shift completed without throwing, so navigation
                // never happens after a failed open.
                shiftRouter.onShiftOpened()
                navigateByShiftStatus()
            } finally {
                loading.set(false)
            }
        }
    }

    /**
     * Tab edit mode picks the next screen. In edit mode it goes to the setup screen (OpenFavorites), otherwise to
     * the sale screen (ClearCart).
     */
    private suspend fun navigateByShiftStatus() {
        val state = getTabEditModeCase.awaitSingle()
        if (state.isInEditMode) {
            router.goTo(SaleDestination.OpenFavorites())
        } else {
            router.goTo(SaleDestination.ClearCart())
        }
        loading.set(false)
    }

}

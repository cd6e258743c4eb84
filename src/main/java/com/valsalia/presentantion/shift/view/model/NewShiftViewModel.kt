/*
 * Collects the opening cash amount for a new shift, opens the shift with that amount, then
 * navigates to the current-shift screen. A guard flag blocks a second open request while one is
 * still in flight.
 */
package com.valsalia.presentantion.shift.view.model

import com.valsalia.presentantion.flow2.navigate
import androidx.lifecycle.ViewModel
import com.valsalia.domain.interactor.shift.OpenShiftAndCashDrawerCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import util.FlagGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import navigation.NavigationTarget
import navigation.ShiftRouter

internal class NewShiftViewModel(
    private val openShift: OpenShiftAndCashDrawerCase,
    private val router: ShiftRouter,
    private val scope: CoroutineScope
) : ViewModel() {

    private val mutableState = MutableStateFlow(State())
    private val progress = FlagGuard()

    val state: StateFlow<State> get() = mutableState.asStateFlow()

    fun updateCashAmount(cashAmount: Long) {
        mutableState.update { it.copy(cashAmount = cashAmount) }
    }

    fun goBack() {
        router.back()
    }

    fun openShift() {
        // Returns at once when the guard shows an earlier request is still running, so repeated
        // taps do not launch a second open.
        if (progress.testAndSet()) return
        scope.launchKeyed("openShift", viewModelExceptionHandler) {
            // This is read inside the coroutine, so the amount used is whatever the state holds
            // when the job starts.
            val cashAmount = mutableState.value.cashAmount
            try {
                openShift(cashAmount)
                // This is reached only if openShift returns without throwing. The lambda tests
                // each target against the first entry of router.targets.
                router.navigate(NavigationTarget.CurrentShift(), { it == router.targets.first() })
            } finally {
                // The guard is cleared in finally, so a later call can try again after a failure
                // as well as after a success.
                progress.set(false)
            }
        }
    }

    data class State(val cashAmount: Long = 0)
}

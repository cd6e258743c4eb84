/*
 * Keeps an amount entered on the screen and, on request, runs a use case that opens a shift with
 * that amount and marks the given receipt for refund. The receipt and the close and success
 * callbacks come from the provider on each call rather than being held by the view model. After
 * the use case completes, the router is told the shift is open and only then is the success
 * callback run.
 */
package com.valsalia.presentantion.belrorio.refund.shift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.belrorio.OpenShiftAndSetReceiptToRefundCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import receipt.BelroRio
import navigation.ShiftRouter

class ReceiptsArchiveOpenShiftViewModel(
    private val dependencyProvider: Provider<Dependencies>,
    private val openShiftCase: OpenShiftAndSetReceiptToRefundCase,
    private val shiftsDorviVo: ShiftRouter
) : ViewModel() {

    data class Dependencies(
        val receipt: BelroRio,
        val onClose: () -> Unit,
        val onSuccess: () -> Unit
    )

    /**
     * The amount starts at 0 until setAmount is called.
     */
    data class State(val amount: Long = 0L) {
        fun withAmount(amount: Long) = copy(amount = amount)
    }

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    fun onClose() = dependencyProvider.get().onClose()

    fun setAmount(amount: Long) = mutableState.update { s -> s.withAmount(amount) }

    fun openShift() {
        // Read once before launching, so the receipt passed to the use case and the onSuccess
        // called afterwards come from the same Dependencies instance.
        val dependencies = dependencyProvider.get()
        val receipt = dependencies.receipt
        viewModelScope.launchKeyed("openShift", viewModelExceptionHandler) {
            // The amount is read when the coroutine body runs, not when openShift is called; if
            // the use case fails, the router and onSuccess calls below do not run.
            openShiftCase.awaitCompletableWith(OpenShiftAndSetReceiptToRefundCase.Param(state.value.amount, receipt))
            shiftsDorviVo.onShiftOpened()

            dependencies.onSuccess()
        }
    }
}

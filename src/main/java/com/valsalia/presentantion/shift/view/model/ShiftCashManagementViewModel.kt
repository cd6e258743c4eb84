/*
 * Holds screen state for recording cash payments against a shift. It mirrors the shift's payment
 * list from an observed stream. It also passes the entered amount, comment and payment type to the
 * change-cash case. After a payment succeeds, the input fields reset, and the list itself changes
 * only through the stream.
 */
package com.valsalia.presentantion.shift.view.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.interactor.shift.ChangeShiftCashCase
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.shift.ObserveShiftPaymentsCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import navigation.ShiftRouter

internal class ShiftCashManagementViewModel(
    private val changeShiftCashCase: ChangeShiftCashCase,
    private val observeShiftPaymentsCase: ObserveShiftPaymentsCase,
    private val router: ShiftRouter,
    private val scope: CoroutineScope
) : ViewModel() {

    private val mutableState = MutableStateFlow(State())

    val state: StateFlow<State> get() = mutableState.asStateFlow()

    init {
        // Runs in viewModelScope, which is separate from the injected scope used for payments.
        // catch logs a stream error, and collection then ends, so the list stops updating.
        viewModelScope.launch {
            observeShiftPaymentsCase.observe(Unit).catch { Timber.e(it) }.collectLatest { list ->
                mutableState.update { it.copy(payments = list) }
            }
        }
    }

    fun close() {
        router.back()
    }

    fun updateCashAmount(cashAmount: Long) {
        // Any nonzero amount enables the buttons, but pay acts only on a positive one. For
        // example, -5 enables the buttons, yet pay does nothing.
        mutableState.update { it.copy(cashAmount = cashAmount, areButtonsEnabled = cashAmount != 0L) }
    }

    fun updateComment(comment: String) {
        mutableState.update { it.copy(comment = comment) }
    }

    fun pay(type: ShiftPayment.PaymentType) {
        // A snapshot is taken before launching, so later edits to the amount or comment do not
        // change the payment being sent.
        val state = mutableState.value
        if (state.cashAmount > 0L) {
            scope.launchKeyed("pay", viewModelExceptionHandler) {
                val params = ChangeShiftCashCase.Param(state.cashAmount, state.comment, type)
                changeShiftCashCase(params)
                // This runs only when the case returns normally. If it throws, the entered amount
                // and comment stay for another try.
                mutableState.update { it.copy(cashAmount = 0L, comment = "", areButtonsEnabled = false) }
            }
        }
    }

    data class State(
        val payments: List<ShiftPayment> = listOf(),
        val cashAmount: Long = 0L,
        val comment: String = "",
        val areButtonsEnabled: Boolean = false
    )
}

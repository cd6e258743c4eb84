/*
 * Holds the state of a screen that redeems one customer's bonus points against the current
 * receipt. On creation it loads the current and maximum redeemable bonus for the customer and
 * stores them in one state flow. User edits go through setRedeemAmount, which caps them at that
 * maximum. redeemBonuses submits the amount held in state at call time: a failure is only logged,
 * while success pops the navigation stack back past the customer and item screens.
 */
package com.valsalia.presentantion.sale.customer

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.customer.GetCustomerBonusToRedeemForCurrentReceiptCase
import com.valsalia.domain.interactor.customer.RedeemCustomerBonusesCase
import com.valsalia.presentantion.sale.flow.SaleRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class CustomerBonusRedeemViewModel(
    private val getCustomerBonusToRedeemForCurrentReceipt: GetCustomerBonusToRedeemForCurrentReceiptCase,
    private val redeemCustomerBonusesCase: RedeemCustomerBonusesCase,
    private val router: SaleRouter,
    private val customerId: Long
) : ViewModel() {

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    fun exit() {
        router.goBack()
    }

    fun redeemBonuses() {
        // The amount is read from state when the call is made; the two references are the error
        // and success callbacks.
        redeemCustomerBonusesCase.execute(
            RedeemCustomerBonusesCase.Param(
                customerId,
                state.value.redeemAmount
            ),
            ::logError,
            ::popToPreviousScreen
        )
    }

    fun setRedeemAmount(amount: Long) {
        // Caps the amount at the loaded balance, e.g. balance 500 and input 800 gives 500. Before
        // loading finishes the balance is 0, so any positive input becomes 0.
        mutableState.update { it.copy(redeemAmount = amount.coerceAtMost(it.customerBonusBalance)) }
    }

    data class State(val redeemAmount: Long = 0L, val customerBonusBalance: Long = 0L)

    interface Factory {

        fun create(customerId: Long): CustomerBonusRedeemViewModel
    }

    init {
        viewModelScope.launch(exceptionHandler) {
            val details = getCustomerBonusToRedeemForCurrentReceipt.awaitSingleWith(customerId)
            mutableState.update {
                it.copy(
                    redeemAmount = details.currentBonusToRedeemAmount,
                    customerBonusBalance = details.maxBonusToRedeemAmount
                )
            }
        }
    }

    private fun logError(it: Throwable) {
        Timber.e(it)
    }

    // Goes back to the topmost screen in the stack that passes isOtherScreen.
    private fun popToPreviousScreen() {
        // last throws if no history entry matches, so the history must hold at least one such
        // screen.
        val target = router.flow.getHistorySnapshot().last(::isOtherScreen)
        router.goBackTo { it == target }
    }

    private fun isOtherScreen(screen: Any) = screen !is SaleDestination.ReceiptDestination.OpenRefunds &&
            screen !is SaleDestination.OpenItem &&
            screen !is SaleDestination.SelectCustomer

    override fun onCleared() {
        super.onCleared()
        getCustomerBonusToRedeemForCurrentReceipt.dispose()
    }
}

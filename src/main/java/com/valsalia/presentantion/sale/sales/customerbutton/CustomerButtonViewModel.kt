/*
 * Drives a customer button on the sale screen: it merges the observed receipt and shift data with
 * the payment status and publishes whether the button is enabled and which customer id it holds. A
 * click reads that published state and asks the router to open either that customer's item or the
 * refunds screen.
 */
package com.valsalia.presentantion.sale.sales.customerbutton

import com.valsalia.presentantion.sale.flow.SaleDestination
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.sale.ObserveCustomerButtonDataCase
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomerButtonViewModel (
    private val observeCustomerButtonDataCase: ObserveCustomerButtonDataCase, private val paymentStatusNotifier: PaymentStatusNotifier,
    private val router: SaleRouter
) : ViewModel() {
    /**
     * hasCustomer is computed once from customerId when the State is built, so a new State must be
     * created to change it.
     */
    data class State(val isButtonEnabled: Boolean = false, val customerId:Long? = null){
        val hasCustomer : Boolean = customerId != null
    }
    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()
    init {
        viewModelScope.launch {
            // combine emits only after both sources have emitted once, so the button stays
            // disabled (the default State) until then. After that, each emission from either
            // source recomputes the state.
            observeCustomerButtonDataCase.observe().combine(paymentStatusNotifier.state) { t1, t2 -> t1 to t2}.collectLatest { (data, paymentState) ->
                val state = data.receiptState
                val customerId : Long? = state.customerId
                val fiscalIntegration = state.paymentsState.fiscalIntegration
                // With fiscal integration the button is locked once the payment has finished
                val buttonEnabled = data.isShiftOpen && state.paymentsState.newListPayments.isEmpty() && when(fiscalIntegration){
                    // The when has no else branch, so adding a value to FiscalIntegration stops
                    // this from compiling until that value gets a branch.
                    OwnerProfile.FiscalIntegration.NONE -> true
                    OwnerProfile.FiscalIntegration.SA,
                    OwnerProfile.FiscalIntegration.ES -> paymentState.status != PaymentStatusNotifier.Status.PAYMENT_FINISH
                }
                // The whole State is replaced, which also recomputes hasCustomer.
                mutableState.update { State(buttonEnabled, customerId) }
            }
        }
    }
    fun onButtonClicked(){
        with(state.value){
            // Clicks that arrive while the latest state is disabled are ignored.
            if (!isButtonEnabled){
                return
            }
            // A null customerId opens refunds. A customerId of 42 opens OpenItem(42).
            val screen = when (val customerId = customerId){
                null -> SaleDestination.ReceiptDestination.OpenRefunds
                else -> SaleDestination.OpenItem(customerId)
            }
            router.goTo(screen)
        }
    }
}

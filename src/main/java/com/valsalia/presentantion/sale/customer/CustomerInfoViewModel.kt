/*
 * Drives a customer info screen during a sale. On creation it loads the customer's data and
 * removal eligibility in parallel and publishes one combined State. It then keeps that state's
 * payment status and purchase-viewing permission in step with their live flows. Each user action
 * launches a keyed coroutine that runs a domain case and then navigates through the sale router.
 * Adding and removing the customer both return to the latest history entry accepted by isRelevant.
 * Consumers see state only after the first load, because the exposed flow drops the initial null.
 */
package com.valsalia.presentantion.sale.customer

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.Customer
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.customer.AddCustomerToReceiptCase
import com.valsalia.domain.interactor.customer.GetCustomerDataCase
import com.valsalia.domain.interactor.customer.ObserveCanViewCustomerPurchasesCase
import com.valsalia.domain.interactor.customer.RemoveCustomerFromReceiptCase
import com.valsalia.domain.interactor.customer.SetCustomerForEditingCase
import com.valsalia.domain.interactor.customer.NotifyCustomerForReceiptChangeCase
import com.valsalia.domain.interactor.sale.CanRemoveCustomerCase
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomerInfoViewModel(
    private val getCustomerDataCase: GetCustomerDataCase,
    private val addCustomerToReceiptCase: AddCustomerToReceiptCase,
    private val removeCustomerCase: RemoveCustomerFromReceiptCase,
    private val paymentStatusNotifier: PaymentStatusNotifier,
    private val setCustomerForEditingCase: SetCustomerForEditingCase,
    private val setCustomerForViewReceiptHistory: NotifyCustomerForReceiptChangeCase,
    private val router: SaleRouter,
    private val canRemoveCustomerCase: CanRemoveCustomerCase,
    private val observeCanViewCustomerPurchasesCase: ObserveCanViewCustomerPurchasesCase,
    private val customerId: Long
) : ViewModel() {

    /**
     * Null means the initial load has not finished. Until then the collector in init leaves the
     * value unchanged, and onViewPurchasesClick does nothing.
     */
    private val mutableState: MutableStateFlow<State?> = MutableStateFlow(null)

    private val nonNullState: Flow<State> = mutableState.asStateFlow()
        .filterNotNull()

    init {
        viewModelScope.launch(exceptionHandler) {
            // Both cases run concurrently. If either fails, the launched coroutine fails as a
            // whole and exceptionHandler receives the error, so no state is ever published.
            val customerDataDeferred = async { getCustomerDataCase.awaitSingleWith(customerId) }
            val canRemoveCustomerDeferred = async { canRemoveCustomerCase.awaitSingleWith(customerId) }

            val customerData = customerDataDeferred.await()
            val canRemoveResult = canRemoveCustomerDeferred.await()
            val paymentStatusOnNav = paymentStatusNotifier.state
            val canViewPurchasesFlow = observeCanViewCustomerPurchasesCase.observe()

            // The first value of each flow is read inside this block, so publishing waits until
            // both flows have emitted at least once.
            mutableState.update {
                State(
                    customer = customerData.customer,
                    canShowVatNumber = customerData.isVatNumberVisible,
                    customerIsAddedToReceipt = canRemoveResult.customerIsAddedToReceipt,
                    canRemoveCustomer = canRemoveResult.canRemoveCustomer,
                    paymentStatusOnNav = paymentStatusOnNav.first(),
                    canViewPurchases = canViewPurchasesFlow.first()
                )
            }

            // combine emits whenever either flow changes, starting with values already used above.
            // collect suspends for as long as viewModelScope is active.
            paymentStatusOnNav.combine(canViewPurchasesFlow) { paymentStatusOnNav, canViewPurchases ->
                paymentStatusOnNav to canViewPurchases
            }.collect { (paymentState, canViewPurchases) ->
                mutableState.value?.let { state ->
                    mutableState.update {
                        state.copy(
                            paymentStatusOnNav = paymentState,
                            canViewPurchases = canViewPurchases
                        )
                    }
                }
            }
        }
    }

    fun addCustomer() {
        viewModelScope.launchKeyed("addCustomer", exceptionHandler) {
            addCustomerToReceiptCase.awaitCompletableWith(customerId)

            // Navigation happens only after the completable finishes. If no history entry passes
            // isRelevant, last throws NoSuchElementException, which reaches exceptionHandler, and
            // the screen stays put.
            router.goTo(router.flow.getHistorySnapshot().last(::isRelevant))
        }
    }

    fun getStateFlow(): Flow<State> = nonNullState

    fun goBack() {
        router.goBack()
    }

    fun onEditCustomerClick() {
        viewModelScope.launchKeyed("editCustomer", exceptionHandler) {
            setCustomerForEditingCase.awaitCompletableWith(customerId)
            // The edit flow continues on the cart screen once the customer has been set for
            // editing.
            router.goTo(SaleDestination.ViewCart)
        }
    }

    // Screens that are skipped when returning back through the stack
    private fun isRelevant(screen: Any): Boolean = when (screen) {
        is SaleDestination.ReceiptDestination.OpenRefunds -> false
        is SaleDestination.OpenItem -> false
        is SaleDestination.ViewCart -> false
        else -> true
    }

    fun openCustomerDetails() {
        router.goTo(SaleDestination.SelectCustomer(customerId))
    }

    fun onViewPurchasesClick() {
        // The permission is checked against the latest published state. A click before the first
        // load, or while the permission is false, is ignored.
        if (mutableState.value?.canViewPurchases == true) {
            viewModelScope.launchKeyed("viewPurchases", exceptionHandler) {
                setCustomerForViewReceiptHistory.awaitCompletableWith(customerId)
                router.goTo(SaleDestination.OpenTabs())
            }
        }
    }

    fun onRemoveCustomerClick() {
        viewModelScope.launchKeyed("removeCustomer", exceptionHandler) {
            // Unlike the other actions, this case is called with Unit rather than customerId. The
            // return path is the same as in addCustomer.
            removeCustomerCase.awaitCompletableWith(Unit)
            router.goTo(router.flow.getHistorySnapshot().last(::isRelevant))
        }
    }

    enum class ChangeableButtonMode {
        BACK,
        CLOSE
    }

    data class State(
        val customer: Customer?,
        private val canShowVatNumber: Boolean,
        val customerIsAddedToReceipt: Boolean,
        val canRemoveCustomer: Boolean,
        val canViewPurchases: Boolean,
        private val paymentStatusOnNav: PaymentStatusNotifier.PaymentStatusBasedOnNav,
    ) {

        /**
         * The VAT number is shown only when it has visible content and the flag allows it. For
         * example, a vatNumber of " " gives false even when canShowVatNumber is true.
         */
        val showVatNumber: Boolean = !customer?.vatNumber.isNullOrBlank() && canShowVatNumber

        /**
         * CLOSE applies when the customer is already on the receipt, and BACK applies otherwise.
         */
        val buttonMode: ChangeableButtonMode =
            if (customerIsAddedToReceipt) ChangeableButtonMode.CLOSE else ChangeableButtonMode.BACK

        /**
         * For example, a balance of 10 with status not PAYMENT_FINISH and mode not MULTIPLE gives
         * true. A null customer, a balance of 0, or a finished or multiple payment gives false.
         */
        val canUseLoyaltyPoints: Boolean = customer != null &&
                customer.balance > 0 &&
                paymentStatusOnNav.status != PaymentStatusNotifier.Status.PAYMENT_FINISH &&
                paymentStatusOnNav.mode != PaymentStatusNotifier.PaymentMode.MULTIPLE
    }

    /**
     * Lets the customerId be supplied at runtime, while every other constructor dependency is
     * provided by the implementation.
     */
    fun interface Factory {
        fun create(customerId: Long): CustomerInfoViewModel
    }
}

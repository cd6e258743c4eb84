/*
 * Keeps a shared payment status in step with the payment router's back stack. On creation it seeds
 * an empty stack with the Main step. It then collects router events twice. One stream maps each
 * stack to a status and mode for the notifier, and the other logs changes of the top entry. Both
 * run in viewModelScope, and onRouterReset and onCleared push the idle single-mode status.
 */
package com.valsalia.presentantion.sale.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PaymentFeatureViewModel(
    private val dependencies: PaymentFeature.Dependencies,
    private val router: Router,
    private val notifier: PaymentStatusNotifier
) : ViewModel() {

    init {
        // An existing back stack is left as is, and only an empty one gets Main as its first
        // entry.
        if (router.backStack().isEmpty()) {
            router.navigateTo(PaymentFlowState.Main)
        }
        viewModelScope.launch {
            (router.observeEvents() as Flow<List<Any>>)
                .map { transitions ->
                    val top = transitions.lastOrNull()
                    // Example: an empty stack gives NO_PAYMENT_PROCESSING; [Main, Finished] gives
                    // PAYMENT_FINISH and SINGLE; [Main, PartialMain, X] gives PAYMENT_PROCESSING
                    // and MULTIPLE.
                    PaymentStatusNotifier.PaymentStatusBasedOnNav(
                        status = when {
                            top == null -> PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING
                            top == PaymentFlowState.Finished -> PaymentStatusNotifier.Status.PAYMENT_FINISH
                            else -> PaymentStatusNotifier.Status.PAYMENT_PROCESSING
                        },
                        mode = when {
                            // MULTIPLE holds while PartialMain is anywhere in the stack, not only
                            // on top.
                            PaymentFlowState.PartialMain in transitions -> PaymentStatusNotifier.PaymentMode.MULTIPLE
                            else -> PaymentStatusNotifier.PaymentMode.SINGLE
                        },
                    )
                }
                .distinctUntilChanged()
                .collect { notifier.setState(it) }
        }
        // Logs the top entry only when it differs from the previous one.
        viewModelScope.launch {
            (router.observeEvents() as Flow<List<Any>>)
                .map { transitions -> transitions.lastOrNull() }
                .distinctUntilChanged()
                .collect { transition ->
                    Logger.debug("PaymentRouter", transition.toString())
                }
        }
    }

    private fun resetPaymentStatus() {
        notifier.setState(PaymentStatusNotifier.PaymentStatusBasedOnNav(
            status = PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING,
            mode = PaymentStatusNotifier.PaymentMode.SINGLE,
        ))
    }

    /**
     * The status is reset before onFinish(false) is called.
     */
    fun onRouterReset(){
        Logger.debug("PaymentFeatureViewModel", "onRouterReset")
        resetPaymentStatus()
        dependencies.onFinish(false)
    }

    /**
     * After viewModelScope is cancelled no collector updates the notifier, so without this reset
     * the last status would remain.
     */
    override fun onCleared() {
        Logger.debug("PaymentFeatureViewModel", "onCleared")
        resetPaymentStatus()
        super.onCleared()
    }

    companion object
}

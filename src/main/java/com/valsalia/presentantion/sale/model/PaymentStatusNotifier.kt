/*
 * Holds the latest payment status, paired with a single or multiple payment mode, as observable
 * state. It starts as no payment processing in single mode. Callers replace the whole pair through
 * setState, and collectors of state get the current pair first and then each new one.
 */
package com.valsalia.presentantion.sale.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PaymentStatusNotifier {

    private val stateFlow = MutableStateFlow(PaymentStatusBasedOnNav(
        Status.NO_PAYMENT_PROCESSING, PaymentMode.SINGLE))

    val state: Flow<PaymentStatusBasedOnNav> get() = stateFlow.asStateFlow()

    /**
     * StateFlow skips a value equal to the current one, and data class equality compares both
     * fields, so setting the same status and mode twice emits nothing new.
     */
    fun setState(status: PaymentStatusBasedOnNav) {
        stateFlow.value = status
    }

    data class PaymentStatusBasedOnNav(
        val status: Status,
        val mode: PaymentMode
    )

    enum class Status {
        NO_PAYMENT_PROCESSING,
        PAYMENT_PROCESSING,
        PAYMENT_FINISH
    }

    enum class PaymentMode {
        SINGLE,
        MULTIPLE
    }
}

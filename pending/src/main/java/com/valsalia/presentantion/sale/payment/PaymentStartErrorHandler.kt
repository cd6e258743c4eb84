/*
 * Coroutine exception handler for starting a payment: it rolls a PAYMENT_STARTED status back to
 * INITIALIZED, clears isProcessing, and then forwards the exception to the view model's
 * exceptionHandler.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.presentantion.core.exceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update

class PaymentStartErrorHandler(key: CoroutineExceptionHandler.Key, private val model: PaymentViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A failed payment start returns the screen to its initialized state before the shared handler runs
        model.mutableState.update { state ->
            state.copy(
                status = if (state.status == PaymentViewModel.State.Status.PAYMENT_STARTED) {
                    PaymentViewModel.State.Status.INITIALIZED
                } else {
                    state.status
                },
                isProcessing = false
            )
        }
        // Forwarding happens after the state reset, so the exception still reaches the shared
        // handler.
        model.exceptionHandler.handleException(context, exception)
    }
}

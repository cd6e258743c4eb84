/*
 * Handles uncaught coroutine exceptions for an AddTipViewModel: it resets the status to
 * INITIALIZED, then passes the exception on to the view model's own exception handler.
 */
package com.valsalia.presentantion.sale.payment.tips

import com.valsalia.presentantion.core.viewModelExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update

class CoroutineErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val model: AddTipViewModel
): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.let { e ->
            model.mutableState.update { state ->
                state.copy(status = AddTipViewModel.State.Status.INITIALIZED)
            }
            // Delegation runs after the reset, so the status is already INITIALIZED when that
            // handler sees the error.
            model.viewModelExceptionHandler.handleException(context, exception)
        }
    }
}

/*
 * Acts as a coroutine exception handler that first clears the view model's loading, connecting and
 * progress flags and then delegates the exception to the view model's viewModelExceptionHandler.
 */
package com.valsalia.presentantion.settings.loyversepayment

import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update

class ExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: EditValsaliaTerminalViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Flags are reset before delegating, so the screen leaves its busy state even if the
        // delegate throws.
        viewModel.stateFlow.update {
            it.copy(
                isLoading = false,
                isConnecting = false,
                isInProgress = false,
            )
        }
        viewModel.viewModelExceptionHandler.handleException(context, exception)
    }

}

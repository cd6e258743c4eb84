/*
 * Handles uncaught coroutine failures for the refund view model by clearing its refund jobs and
 * then forwarding the context and exception to its general exception handler.
 */
package com.valsalia.presentantion.belrorio.refund

import com.valsalia.presentantion.core.viewModelExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key,
                                                     private val model: RefundMainViewModel): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Jobs are cleared before delegating, so this cleanup has already run even if the delegate
        // throws.
        model.clearRefundJobs()
        model.viewModelExceptionHandler.handleException(context, exception)
    }
}

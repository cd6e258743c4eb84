/*
 * Reports uncaught coroutine exceptions through Logger2.app as errors when installed as the
 * exception-handler element of a coroutine context.
 */
package com.valsalia.data.repository

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging2.Logger2

/**
 * Reports uncaught coroutine exceptions to the app logger.
 */
class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the throwable is logged; the coroutine context argument is ignored.
        Logger2.app.error(
            exception = exception,
        )
    }
}

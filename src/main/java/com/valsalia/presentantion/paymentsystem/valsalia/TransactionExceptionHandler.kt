/*
 * Supplies a coroutine exception handler for the transaction scope that logs uncaught failures at
 * error level, in place of the default uncaught-exception path.
 */
package com.valsalia.presentantion.paymentsystem.valsalia

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

/**
 * Logs exceptions left uncaught in the transaction coroutine scope.
 */
class TransactionExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Found by context lookup through the key given to the constructor.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.tag("ValsaliaPaymentSystem").e(exception, "Uncaught exception in transaction coroutine scope")
    }
}

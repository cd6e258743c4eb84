/*
 * Adapts a Cancelable into a function of Throwable?, so any call, whatever its cause, cancels it
 * and logs through CancelCallback.
 */
package com.valsalia.presentantion.paymentsystem.valsalia

import com.stripe.stripeterminal.external.callable.Cancelable

internal class CancellationHandler(private val cancelable: Cancelable) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = cancelOnCancellation(cause)
    fun cancelOnCancellation(cause: Throwable?) = cancelable.cancel(CancelCallback())
}

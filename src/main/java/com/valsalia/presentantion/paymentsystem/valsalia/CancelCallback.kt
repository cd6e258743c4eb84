/*
 * Logs the result of a Terminal SDK cancel request under the ValsaliaPaymentSystem tag: debug on
 * success, warning with the error code on failure.
 */
package com.valsalia.presentantion.paymentsystem.valsalia

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException

import timber.log.Timber

class CancelCallback internal constructor() : Callback {
    override fun onSuccess() = Timber.tag("ValsaliaPaymentSystem").d("confirmPaymentIntent cancelled")
    override fun onFailure(e: TerminalException) = Timber.tag("ValsaliaPaymentSystem").w(e, "confirmPaymentIntent cancel failed: ${e.errorCode}")
}

/*
 * Ignores success and logs any failure with its exception under the ValsaliaBtReaderMgr tag, so a
 * failed cancellation does not propagate.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException

import timber.log.Timber

class CancelPairingAbortedCallback : Callback {
    override fun onSuccess() = Unit

    override fun onFailure(e: TerminalException) {
        Timber.tag("ValsaliaBtReaderMgr")
            .e(e, "Failed to cancel update after pairing aborted")
    }
}

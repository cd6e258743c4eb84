package com.valsalia.presentantion.paymentsystem.valsalia

import com.stripe.stripeterminal.external.callable.TapToPayReaderListener
import com.stripe.stripeterminal.external.models.DisconnectReason

import timber.log.Timber

/**
 * Tap to Pay reader listener that logs disconnects; reconnection events use the
 * interface defaults.
 */
class TapToPayReaderEventListener internal constructor() : TapToPayReaderListener {
    /**
     * Logs only; the "tapToPay" prefix tells these apart from internet reader disconnects under
     * the shared tag.
     */
    override fun onDisconnect(reason: DisconnectReason) {
        Timber.tag("ValsaliaPaymentSystem").d("tapToPay onDisconnect: $reason")
    }
}

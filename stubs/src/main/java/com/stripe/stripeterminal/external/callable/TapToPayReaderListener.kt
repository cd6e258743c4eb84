// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): events of the phone's own Tap to Pay reader.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.Reader

interface TapToPayReaderListener {
    fun onDisconnect(reason: DisconnectReason) {}
    fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable, reason: DisconnectReason) {}
    fun onReaderReconnectSucceeded(reader: Reader) {}
    fun onReaderReconnectFailed(reader: Reader) {}
}

// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): events of a connected internet reader.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.DisconnectReason

interface InternetReaderListener {
    fun onDisconnect(reason: DisconnectReason) {}
}

// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): how to connect a reader.
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.callable.MobileReaderListener

sealed class ConnectionConfiguration(val locationId: String) {
    class BluetoothConnectionConfiguration(
        locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean,
        val listener: MobileReaderListener,
    ) : ConnectionConfiguration(locationId)
}

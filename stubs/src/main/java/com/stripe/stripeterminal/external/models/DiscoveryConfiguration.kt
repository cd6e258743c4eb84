// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): how to look for readers.
package com.stripe.stripeterminal.external.models

sealed class DiscoveryConfiguration(val isSimulated: Boolean) {
    /** Bluetooth scan that lasts [timeout] seconds (0 = until cancelled). */
    class BluetoothDiscoveryConfiguration(val timeout: Int, isSimulated: Boolean) : DiscoveryConfiguration(isSimulated)
}

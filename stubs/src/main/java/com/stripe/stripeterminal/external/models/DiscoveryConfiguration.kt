// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): how to look for readers.
package com.stripe.stripeterminal.external.models

sealed class DiscoveryConfiguration(val isSimulated: Boolean) {
    /** Bluetooth scan that lasts [timeout] seconds (0 = until cancelled). */
    class BluetoothDiscoveryConfiguration(val timeout: Int, isSimulated: Boolean) : DiscoveryConfiguration(isSimulated)

    /** The account's internet readers that are online (at [location], or at any location). */
    class InternetDiscoveryConfiguration(val timeout: Int = 0, val location: String? = null, isSimulated: Boolean = false) :
        DiscoveryConfiguration(isSimulated)

    /** The phone's own Tap to Pay reader. */
    class TapToPayDiscoveryConfiguration(isSimulated: Boolean = false) : DiscoveryConfiguration(isSimulated)
}

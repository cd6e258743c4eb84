// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): how to connect a reader.
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.callable.InternetReaderListener
import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.callable.TapToPayReaderListener

sealed class ConnectionConfiguration(val locationId: String?) {
    class BluetoothConnectionConfiguration(
        locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean,
        val listener: MobileReaderListener,
    ) : ConnectionConfiguration(locationId)

    /** An internet reader is registered at its own location; [failIfInUse] refuses one another POS is using. */
    class InternetConnectionConfiguration(
        val failIfInUse: Boolean = false,
        val internetReaderListener: InternetReaderListener? = null,
    ) : ConnectionConfiguration(null)

    class TapToPayConnectionConfiguration(
        locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean,
        val tapToPayReaderListener: TapToPayReaderListener?,
    ) : ConnectionConfiguration(locationId)
}

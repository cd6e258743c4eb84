/*
 * The object is private, so only code in this file can use it. Because handle is inline, a
 * non-timeout error is rethrown directly inside the calling suspend function.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

import timber.log.Timber

private object DiscoveryTimeoutHandler {

    // A scan timeout ends discovery quietly; any other error is rethrown.
    suspend inline fun handle(e: Throwable) {
        if (e is TerminalException && e.errorCode == TerminalErrorCode.BLUETOOTH_SCAN_TIMED_OUT) {
            Timber.tag("ValsaliaBtReaderMgr").i("Bluetooth discovery timed out with no readers found")
        } else {
            throw e
        }
    }
}

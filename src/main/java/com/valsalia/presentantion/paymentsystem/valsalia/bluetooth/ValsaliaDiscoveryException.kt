package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

/**
 * Bluetooth reader discovery failed: the SDK reported an error or returned no payload. The SDK's
 * own error is logged where it is caught; this carries only the fact of the failure.
 */
class ValsaliaDiscoveryException private constructor(message: String) : IllegalStateException(message) {
    companion object {
        fun simulated(): ValsaliaDiscoveryException = ValsaliaDiscoveryException("Bluetooth reader discovery failed")
    }
}

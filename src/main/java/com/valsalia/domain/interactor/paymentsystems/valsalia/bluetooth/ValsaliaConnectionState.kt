package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

/**
 * Where the Bluetooth reader connection stands: searching, connecting, connected or reconnecting
 * to the reader with [Connected.serialNumber] / [Reconnecting.serialNumber], or failed with an
 * error code.
 */
sealed interface ValsaliaConnectionState {
    data object Disconnected : ValsaliaConnectionState
    data object Searching : ValsaliaConnectionState
    data object Connecting : ValsaliaConnectionState
    data class Connected(val serialNumber: String) : ValsaliaConnectionState
    data class Reconnecting(val serialNumber: String) : ValsaliaConnectionState
    data class Error(val code: String) : ValsaliaConnectionState
}

package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

sealed interface ValsaliaBluetoothReadiness {
    data object Ready : ValsaliaBluetoothReadiness
    data class NotReady(val reason: Reason) : ValsaliaBluetoothReadiness

    /**
     * Each reason maps to its own SearchResult case. Adding one breaks the exhaustive when in
     * SearchValsaliaBluetoothCase until it is handled.
     */
    enum class Reason {
        ANDROID_VERSION_UNSUPPORTED,
        BLUETOOTH_DISABLED,
        PERMISSIONS_MISSING,
        LOCATION_DISABLED
    }
}

package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness

/**
 * Valsalia reader problems shared by readiness resolution and payment start.
 */
sealed interface ValsaliaReaderIssue : ReadinessBlocked {
    /**
     * Each case is a ReadinessBlocked, so both the readiness check and the payment start can return
     * it without wrapping.
     */
    data class GooglePlayServicesUnavailable(val errorCode: Int) : ValsaliaReaderIssue
    data object NfcDisabled : ValsaliaReaderIssue
    data class BluetoothNotReady(val reason: ValsaliaBluetoothReadiness.Reason) : ValsaliaReaderIssue

    /**
     * The device has Developer Options enabled.
     */
    data object DeveloperOptionsEnabled : ValsaliaReaderIssue
}

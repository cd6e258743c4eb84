/*
 * Firmware update states as a closed set; every state except Idle also records its update source.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

sealed interface FirmwareUpdateState {
    data object Idle : FirmwareUpdateState

    data class Available(
        val isRequired: Boolean,
        val source: ValsaliaFirmwareUpdateSource,
    ) : FirmwareUpdateState

    data class Installing(
        val progress: Float,
        val isRequired: Boolean,
        val source: ValsaliaFirmwareUpdateSource,
    ) : FirmwareUpdateState {
        /**
         * Progress is read as a fraction and truncated: 0.456 gives 45, and out-of-range values
         * are clamped, so 1.2 gives 100.
         */
        val percent: Int = (progress * 100).toInt().coerceIn(0, 100)
    }

    data class Failed(
        val reason: ValsaliaFirmwareFailureReason,
        val source: ValsaliaFirmwareUpdateSource,
    ) : FirmwareUpdateState
}

/*
 * Identifies where a firmware install was requested; passed to installFirmwareUpdate.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

enum class ValsaliaFirmwareUpdateSource {
    APP_LAUNCH,
    CREATE_TERMINAL_SCREEN,
    PAYMENT_SCREEN
}

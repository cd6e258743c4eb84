/*
 * Three categories of reader firmware update failure, including UNKNOWN.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

enum class ValsaliaFirmwareFailureReason {
    BATTERY_LOW,
    CONNECTION_LOST,
    UNKNOWN
}

/*
 * Outcomes of a firmware update: Success carries a serial number and model, and the other four
 * cases carry no data.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

sealed interface FirmwareUpdateResult {
    data class Success(
        val serialNumber: String,
        val model: String,
    ) : FirmwareUpdateResult

    data object BatteryLow : FirmwareUpdateResult

    data object ModelUnavailable : FirmwareUpdateResult

    data object Failed : FirmwareUpdateResult

    data object UpdateInterrupted : FirmwareUpdateResult
}

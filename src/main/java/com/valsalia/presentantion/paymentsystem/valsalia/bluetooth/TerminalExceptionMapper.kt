/*
 * Turns a Stripe Terminal exception into a firmware update outcome, testing the conditions top to
 * bottom so the first match wins.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateResult
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

private val unsupportedLocationCodes = listOf(
    "terminal_reader_invalid_location_for_activation",
    "terminal_location_country_unsupported"
)

fun TerminalException.toPaymentResult(
    retryable: Boolean
): FirmwareUpdateResult = when {
    // A null apiError gives a null code, which is not in the list, so the check falls through.
    apiError?.code in unsupportedLocationCodes -> {
        FirmwareUpdateResult.ModelUnavailable
    }
    errorCode == TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED_BATTERY_LOW ||
        errorCode == TerminalErrorCode.READER_BATTERY_CRITICALLY_LOW -> {
        FirmwareUpdateResult.BatteryLow
    }
    // Any other error with retryable set becomes UpdateInterrupted, but location and battery
    // errors still win; a low-battery error with retryable true gives BatteryLow.
    errorCode == TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED_INTERRUPTED ||
        retryable -> {
        FirmwareUpdateResult.UpdateInterrupted
    }
    else -> {
        FirmwareUpdateResult.Failed
    }
}

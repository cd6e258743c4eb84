package com.valsalia.presentantion.paymentsystem.valsalia

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareFailureReason
import com.valsalia.domain.service.PaymentSystemService.ErrorReason
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException

// Maps Stripe TerminalExceptions onto the payment errors (ErrorReason) the payment screen shows.

private val AMOUNT_TOO_SMALL_PATTERN = Regex("Amount must be at least (.*\\d.*?)\\.?")

private val TAP_TO_PAY_UNSUPPORTED_CODES = setOf(
    TerminalErrorCode.TAP_TO_PAY_UNSUPPORTED_DEVICE,
    TerminalErrorCode.TAP_TO_PAY_UNSUPPORTED_PROCESSOR,
    TerminalErrorCode.TAP_TO_PAY_DEVICE_TAMPERED,
)

/**
 * DECLINED_BY_READER is reported as Unknown, not Declined.
 */
private val SDK_ERROR_CODES = setOf(
    TerminalErrorCode.UNEXPECTED_SDK_ERROR,
    TerminalErrorCode.DECLINED_BY_READER,
)

private val COMMUNICATION_ERROR_CODES = setOf(
    TerminalErrorCode.READER_COMMUNICATION_ERROR,
    TerminalErrorCode.CARD_READ_TIMED_OUT,
    TerminalErrorCode.BLUETOOTH_SCAN_TIMED_OUT,
)

private val BATTERY_LOW_CODES = setOf(
    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED_BATTERY_LOW,
    TerminalErrorCode.READER_BATTERY_CRITICALLY_LOW,
)

private val UPDATE_FAILURE_CODES = setOf(
    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED_INTERRUPTED,
    TerminalErrorCode.READER_SOFTWARE_UPDATE_FAILED,
)

// Decline codes reported as a plain decline; any other decline code falls through to Unknown.
private val DECLINE_CODES = setOf(
    "call_issuer", "generic_decline", "incorrect_pin", "withdrawal_count_limit_exceeded",
    "pin_try_exceeded", "offline_pin_required", "online_or_offline_pin_required",
)

/**
 * Branches are tried in order. amount_too_small wins over any errorCode. account_invalid is
 * checked only after every errorCode set has failed to match.
 */
internal fun TerminalException.mapException(): ErrorReason = when {
    // The minimum amount is taken from the API message when it can be parsed.
    apiError?.code == "amount_too_small" -> {
        // For example, "Amount must be at least 0.50 usd." yields "0.50 usd", without the trailing
        // period. The result is null when there is no message, the message does not match, or the
        // captured text has no digit.
        val amount = apiError?.message
            ?.trim()
            ?.let { message -> AMOUNT_TOO_SMALL_PATTERN.matchEntire(message) }
            ?.groupValues
            ?.get(1)
        ErrorReason.MinAmountRequired(amount, describe())
    }
    errorCode == TerminalErrorCode.DECLINED_BY_STRIPE_API -> mapApiDecline()
    errorCode == TerminalErrorCode.TAP_TO_PAY_INSECURE_ENVIRONMENT ->
        ErrorReason.DeveloperOptionsEnabled(describe())
    errorCode in TAP_TO_PAY_UNSUPPORTED_CODES -> ErrorReason.TapToPayUnsupportedDevice(describe())
    errorCode in SDK_ERROR_CODES -> ErrorReason.Unknown(describe())
    errorCode in COMMUNICATION_ERROR_CODES -> ErrorReason.TerminalConnection(describe())
    errorCode in BATTERY_LOW_CODES ->
        ErrorReason.FirmwareUpdateFailed(ValsaliaFirmwareFailureReason.BATTERY_LOW, describe())
    errorCode in UPDATE_FAILURE_CODES ->
        ErrorReason.FirmwareUpdateFailed(ValsaliaFirmwareFailureReason.CONNECTION_LOST, describe())
    apiError?.code == "account_invalid" ->
        ErrorReason.AccountDisabled(describe())
    else -> ErrorReason.Unknown(describe())
}

// Order: account message first, then insufficient funds, then the decline group, then the generic catch-all.
private fun TerminalException.mapApiDecline(): ErrorReason = when {
    // An account-level message takes precedence over any decline code on the same error.
    apiError?.message?.contains("cannot currently make charges") == true ->
        ErrorReason.AccountDisabled(describe())
    apiError?.declineCode == "insufficient_funds" ->
        ErrorReason.InsufficientFunds(describe())
    // A null decline code is not in DECLINE_CODES, so it ends as Unknown.
    apiError?.declineCode in DECLINE_CODES ->
        ErrorReason.Declined(describe())
    else -> ErrorReason.Unknown(describe())
}

/**
 * Null fields print as "null". For example: "errorCode:DECLINED_BY_STRIPE_API: message:x:
 * apiMessage:null: declineCode:null".
 */
internal fun TerminalException.describe(): String {
    return listOf(
        "errorCode:$errorCode",
        "message:$message",
        "apiMessage:${apiError?.message}",
        "declineCode:${apiError?.declineCode}",
    ).joinToString(": ")
}

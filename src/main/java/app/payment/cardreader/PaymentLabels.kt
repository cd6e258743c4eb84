package app.payment.cardreader

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.CardType
import com.torlatro.sdk.feature.cardreader.payment.TippingLimit
import com.torlatro.sdk.feature.cardreader.payment.PaymentFailure
import com.torlatro.sdk.feature.cardreader.payment.OfflinePaymentFailure
import status.OperationState

// Mapping of payment SDK enums and types to string identifiers.
object PaymentLabels {

/**
 * Array of predefined preset names.
 */
val presetNames = arrayOf(
    "preset_1",
    "preset_2",
    "preset_3",
    "preset_4",
    "preset_5",
    "preset_6"
)

/**
 * Converts card type to string identifier.
 * @param cardType The card type enum
 * @return String representation of the card type
 */
fun cardTypeName(cardType: CardType): String {
    return cardTypeValue(cardType)
}

/**
 * Converts descriptor error state to string identifier.
 * @param errorState The operation error state
 * @return String representation of the error state
 */
fun descriptorErrorName(errorState: OperationState): String {
    return descriptorErrorValue(errorState)
}

/**
 * Converts card entry mode to string identifier.
 * @param entryMode The card entry mode enum
 * @return String representation of the entry mode
 */
fun entryModeName(entryMode: CardEntryMode): String {
    return entryModeValue(entryMode)
}

/**
 * Converts an amount limit result to string identifier.
 * @param tippingMessage The limit result
 * @return String representation of the limit result
 */
fun limitName(tippingMessage: TippingLimit): String {
    return limitValue(tippingMessage)
}

/**
 * Converts payment failure to error code string.
 * @param paymentFailure The payment failure
 * @return String representation of the failure code
 */
fun failureCodeName(paymentFailure: PaymentFailure): String {
    // This when is an expression with no else branch, so it must cover every failure subtype.
    // Adding a subtype stops compilation until it is given a name here. Offline failures are
    // matched in the same when, next to the standard ones.
    return when (paymentFailure) {
        // Standard payment failures
        is PaymentFailure.InvalidArgumentsError -> "InvalidArguments"
        is PaymentFailure.ReaderDisconnectedError -> "ReaderDisconnected"
        is PaymentFailure.CantFetchDescriptorsError -> "CantFetchDescriptors"
        is PaymentFailure.NoCaptureGratuityCommandError -> "NoCaptureGratuityCommand"
        is PaymentFailure.NoInitGratuityV3CommandError -> "NoInitGratuityV3Command"
        is PaymentFailure.GratuityTimeoutError -> "GratuityTimeout"
        is PaymentFailure.GratuityCanceledByReaderError -> "GratuityCanceledByReader"
        is PaymentFailure.NoInitTransactionCommandError -> "NoInitTransactionCommand"
        is PaymentFailure.InitializationFailedError -> "InitializationFailed"
        is PaymentFailure.EmptyResponseError -> "EmptyResponse"
        is PaymentFailure.BackendError -> "BackendError"
        is PaymentFailure.CanceledByBackendError -> "CanceledByBackend"
        is PaymentFailure.EmptyContextError -> "EmptyContext"
        is PaymentFailure.EmptyPayloadError -> "EmptyPayload"
        is PaymentFailure.UnsupportedConversationError -> "UnsupportedConversation"
        is PaymentFailure.NetworkError -> "NetworkError"
        is PaymentFailure.CanceledByUserError -> "CanceledByUser"
        is PaymentFailure.CanceledByReaderError -> "CanceledByReader"
        is PaymentFailure.SignatureTimeoutError -> "SignatureTimeout"
        is PaymentFailure.SignatureCanceledError -> "SignatureCanceled"
        is PaymentFailure.AboveMaximumError -> "AboveMaximum"
        is PaymentFailure.BelowMinimumError -> "BelowMinimum"
        is PaymentFailure.RequireBankVerificationError -> "RequireBankVerification"
        is PaymentFailure.EmptyConfigurationError -> "EmptyConfiguration"
        is PaymentFailure.EmptyMinimumAmountError -> "EmptyMinimumAmount"
        is PaymentFailure.PaymentMethodNotSupportedError -> "PaymentMethodNotSupported"
        is PaymentFailure.CurrencyNotSupportedError -> "CurrencyNotSupported"
        is PaymentFailure.AuthRequiredError -> "AuthRequired"
        is PaymentFailure.GratuityFailedError -> "GratuityError"
        is PaymentFailure.InstallmentsTimeoutError -> "InstalmentsTimeout"

        // Offline payment failures
        is OfflinePaymentFailure.OfflineFeatureNotEnabled -> "OfflineFeatureNotEnabled"
        is OfflinePaymentFailure.OfflineFeatureNotAvailable -> "OfflineFeatureNotAvailable"
        is OfflinePaymentFailure.OfflineMaxTimeExceeded -> "OfflineMaxTimeExceeded"
        is OfflinePaymentFailure.OfflineStorageLimitReached -> "OfflineStorageLimitReached"
        is OfflinePaymentFailure.OfflineAmountLimitReached -> "OfflineAmountLimitReached"
        is OfflinePaymentFailure.OfflineAmountTooHigh -> "OfflineAmountTooHigh"
        is OfflinePaymentFailure.OfflineAmountTooLow -> "OfflineAmountTooLow"
        is OfflinePaymentFailure.OfflineReaderNotSupported -> "OfflineReaderNotSupport"
        is OfflinePaymentFailure.OfflineDeviceNotSupported -> "DeviceNotSupportOffline"
        is OfflinePaymentFailure.OfflineReaderSoftwareOutOfDate ->
            "OfflineReaderSoftwareOutOfDate"
        is OfflinePaymentFailure.OfflineTechnicalError -> "OfflineTechnicalError"
        is OfflinePaymentFailure.OfflineReaderResponseInvalid -> "OfflineReaderResponseInvalid"
        is OfflinePaymentFailure.OfflineCemCheckFailed -> "OfflineCemCheckFailed"
        is OfflinePaymentFailure.OfflineTvrCheckFailed -> "OfflineTvrCheckFailed"
        is OfflinePaymentFailure.OfflineTsiCheckFailed -> "OfflineTsiCheckFailed"
        is OfflinePaymentFailure.OfflineAedCheckFailed -> "OfflineAedCheckFailed"
        is OfflinePaymentFailure.OfflineAidCheckFailed -> "OfflineAidCheckFailed"
        is OfflinePaymentFailure.OfflineCanceledByReader -> "OfflineCanceledByReader"
        is OfflinePaymentFailure.OfflinePaymentDuplicated -> "OfflinePaymentDuplicated"
    }
}

/**
 * Converts card type enum to string value.
 * @param cardType The card type to convert
 * @return The card type name as lowercase string
 */
private fun cardTypeValue(cardType: CardType): String {
    // Exhaustive over the enum with no else branch, so a new CardType constant must be given a
    // name here before this compiles.
    return when (cardType) {
        CardType.Any -> "any"
        CardType.Credit -> "credit"
        CardType.Debit -> "debit"
    }
}

/**
 * Converts error state to string value.
 * @param errorState The error state to convert
 * @return The error state name
 */
private fun descriptorErrorValue(errorState: OperationState): String {
    // BackendError is matched with `is` because it is a type rather than a single object; the
    // other states are compared as objects. The returned names do not repeat the state names, so
    // the mapping cannot be derived from them.
    return when (errorState) {
        is OperationState.BackendError -> "BackendError"
        OperationState.Cancelled -> "EmptyPayload"
        OperationState.Done -> "EmptyResponse"
        OperationState.Empty -> "EmptyContext"
        OperationState.Failed -> "NetworkError"
        OperationState.Idle -> "EmptyDescriptor"
        OperationState.Pending -> "EmptyCommands"
        OperationState.Timeout -> "UnsupportedConversation"
        OperationState.Unknown -> "AuthRequired"
    }
}

/**
 * Converts entry mode enum to string value.
 * @param entryMode The entry mode to convert
 * @return The entry mode name as uppercase string
 */
private fun entryModeValue(entryMode: CardEntryMode): String {
    // Exhaustive over the enum. Chip and Contactless become EMV-style names rather than their enum
    // names, so the output cannot be rebuilt from CardEntryMode.name.
    return when (entryMode) {
        CardEntryMode.Chip -> "EMV"
        CardEntryMode.Contactless -> "CONTACTLESS_EMV"
        CardEntryMode.Magstripe -> "MAGSTRIPE"
    }
}

/**
 * Converts an amount limit result to string value.
 * @param tippingMessage The limit result to convert
 * @return The limit result as string
 */
private fun limitValue(tippingMessage: TippingLimit): String {
    // Only two limit outcomes exist, too high and too low; a new subtype breaks compilation here
    // until it is mapped.
    return when (tippingMessage) {
        is TippingLimit.TooHigh -> "TooHigh"
        is TippingLimit.TooLow -> "TooLow"
    }
}
}

package app.payment.cardreader

import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.CardType
import com.torlatro.sdk.feature.cardreader.payment.j_2
import com.torlatro.sdk.feature.cardreader.payment.q0_2
import com.torlatro.sdk.feature.cardreader.payment.q_2
import status.OperationState

// Mapping of payment SDK enums and types to string identifiers.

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
fun limitName(tippingMessage: j_2): String {
    return limitValue(tippingMessage)
}

/**
 * Converts payment failure to error code string.
 * @param paymentFailure The payment failure
 * @return String representation of the failure code
 */
fun failureCodeName(paymentFailure: q0_2): String {
    // This when is an expression with no else branch, so it must cover every failure subtype.
    // Adding a subtype stops compilation until it is given a name here. Offline failures are
    // matched in the same when, next to the standard ones.
    return when (paymentFailure) {
        // Standard payment failures
        is q0_2.t_2 -> "InvalidArguments"
        is q0_2.z_2 -> "ReaderDisconnected"
        is q0_2.h_2 -> "CantFetchDescriptors"
        is q0_2.v_2 -> "NoCaptureGratuityCommand"
        is q0_2.w_2 -> "NoInitGratuityV3Command"
        is q0_2.q_2 -> "GratuityTimeout"
        is q0_2.o_2 -> "GratuityCanceledByReader"
        is q0_2.x_2 -> "NoInitTransactionCommand"
        is q0_2.r_2 -> "InitializationFailed"
        is q0_2.n_2 -> "EmptyResponse"
        is q0_2.c_2 -> "BackendError"
        is q0_2.e_2 -> "CanceledByBackend"
        is q0_2.k_2 -> "EmptyContext"
        is q0_2.m_2 -> "EmptyPayload"
        is q0_2.d0_2 -> "UnsupportedConversation"
        is q0_2.u_2 -> "NetworkError"
        is q0_2.g_2 -> "CanceledByUser"
        is q0_2.f_2 -> "CanceledByReader"
        is q0_2.c0_2 -> "SignatureTimeout"
        is q0_2.b0_2 -> "SignatureCanceled"
        is q0_2.a_2 -> "AboveMaximum"
        is q0_2.d_2 -> "BelowMinimum"
        is q0_2.a0_2 -> "RequireBankVerification"
        is q0_2.j_2 -> "EmptyConfiguration"
        is q0_2.l_2 -> "EmptyMinimumAmount"
        is q0_2.y_2 -> "PaymentMethodNotSupported"
        is q0_2.i_2 -> "CurrencyNotSupported"
        is q0_2.b_2 -> "AuthRequired"
        is q0_2.p_2 -> "GratuityError"
        is q0_2.s_2 -> "InstalmentsTimeout"

        // Offline payment failures
        is q_2.j_2 -> "OfflineFeatureNotEnabled"
        is q_2.i_2 -> "OfflineFeatureNotAvailable"
        is q_2.k_2 -> "OfflineMaxTimeExceeded"
        is q_2.p_2 -> "OfflineStorageLimitReached"
        is q_2.c_2 -> "OfflineAmountLimitReached"
        is q_2.d_2 -> "OfflineAmountTooHigh"
        is q_2.e_2 -> "OfflineAmountTooLow"
        is q_2.m_2 -> "OfflineReaderNotSupport"
        is q_2.h_2 -> "DeviceNotSupportOffline"
        is q_2.o_2 ->
            "OfflineReaderSoftwareOutOfDate"
        is q_2.q_3 -> "OfflineTechnicalError"
        is q_2.n_2 -> "OfflineReaderResponseInvalid"
        is q_2.g_2 -> "OfflineCemCheckFailed"
        is q_2.s_2 -> "OfflineTvrCheckFailed"
        is q_2.r_2 -> "OfflineTsiCheckFailed"
        is q_2.a_2 -> "OfflineAedCheckFailed"
        is q_2.b_2 -> "OfflineAidCheckFailed"
        is q_2.f_2 -> "OfflineCanceledByReader"
        is q_2.l_2 -> "OfflinePaymentDuplicated"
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
private fun limitValue(tippingMessage: j_2): String {
    // Only two limit outcomes exist, too high and too low; a new subtype breaks compilation here
    // until it is mapped.
    return when (tippingMessage) {
        is j_2.a_2 -> "TooHigh"
        is j_2.b_2 -> "TooLow"
    }
}

/*
 * Holds one transaction-limit entry as decoded by kotlinx.serialization; all three fields are
 * nullable and become null when their key is missing.
 */
package user.shadow

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Input keys must match these upper-case serial names exactly, such as MIN_TRANSACTION_AMOUNT.
 */
@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.TransactionConfigEntryShadow")
internal data class TransactionConfigEntryShadow(
    @SerialName("MIN_TRANSACTION_AMOUNT") val minTransactionAmount: Long? = null,
    @SerialName("MAX_TRANSACTION_AMOUNT") val maxTransactionAmount: Long? = null,
    @SerialName("CARD_HOLDER_ENTRY_PAN_REGEX") val cardHolderEntryPanRegex: String? = null,
)

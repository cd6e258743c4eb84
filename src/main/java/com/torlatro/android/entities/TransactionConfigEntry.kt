package com.torlatro.android.entities

/**
 * Limits of one transaction kind in one currency, in minor units; the regex checks a keyed-in card number.
 */
internal data class TransactionConfigEntry(
    val minTransactionAmount: Long?,
    val maxTransactionAmount: Long?,
    val cardHolderEntryPanRegex: String?
)

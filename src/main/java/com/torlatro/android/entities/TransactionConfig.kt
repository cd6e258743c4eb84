package com.torlatro.android.entities

/**
 * Card transaction rules of the account: limits per currency and transaction kind, and the reader
 * models it may use.
 */
internal data class TransactionConfig(
    val paymentSessionMaxIdleTimeMs: Long,
    val configByCurrency: Map<CurrencyId, Map<String, TransactionConfigEntry>>,
    val supportedReaders: Set<String>
)

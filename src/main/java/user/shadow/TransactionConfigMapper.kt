/*
 * Converts a decoded TransactionConfigShadow into the TransactionConfig entity. Missing fields are
 * replaced with defaults, and each nested entry is passed to TransactionConfigEntryMapper.
 */
package user.shadow

import com.torlatro.android.entities.TransactionConfig

internal class TransactionConfigMapper(private val entryMapper: TransactionConfigEntryMapper = TransactionConfigEntryMapper()) {
    fun toTransactionConfig(shadow: TransactionConfigShadow): TransactionConfig {
        // A null idle time becomes 0 and a null config map becomes empty. Each inner entry is
        // mapped while both the currency key and the string key are kept.
        return TransactionConfig(
            paymentSessionMaxIdleTimeMs = shadow.paymentSessionMaxIdleTimeMs ?: 0L,
            configByCurrency = shadow.configByCurrency?.mapValues { (_, value) -> value.mapValues { (_, entry) -> entryMapper.toTransactionConfigEntry(entry) } } ?: emptyMap(),
            supportedReaders = shadow.supportedReaders ?: setOf(),
        )
    }
}

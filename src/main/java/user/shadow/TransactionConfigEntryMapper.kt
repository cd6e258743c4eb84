package user.shadow

import com.torlatro.android.entities.TransactionConfigEntry

/** One transaction kind's limits in one currency, as decoded, into the config entry. */
internal class TransactionConfigEntryMapper {
    fun toTransactionConfigEntry(shadow: TransactionConfigEntryShadow): TransactionConfigEntry =
        TransactionConfigEntry(shadow.minTransactionAmount, shadow.maxTransactionAmount, shadow.cardHolderEntryPanRegex)
}

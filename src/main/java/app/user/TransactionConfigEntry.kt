/*
 * Serializable holder of nullable minimum and maximum transaction amounts, exposed through
 * getters; the fixed SerialName means encoded data carries that name instead of this class's
 * qualified name.
 */
package app.user

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SuppressLint("UnsafeOptInUsageError")
@Serializable
@SerialName("com.torlatro.sdk.core.user.TransactionConfigEntry")
internal data class TransactionConfigEntry internal constructor(
    private val minTransactionAmount: Long?,
    private val maxTransactionAmount: Long?,
    private val cardHolderEntryPanRegex: String?,
) {
    public fun getMaxTransactionAmount(): Long? {
        return maxTransactionAmount
    }

    public fun getMinTransactionAmount(): Long? {
        return minTransactionAmount
    }
}

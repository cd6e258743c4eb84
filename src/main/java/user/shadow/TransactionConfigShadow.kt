/*
 * Describes the serialized transaction configuration that TransactionConfigMapper reads:
 * per-currency maps of string-keyed entries, a session idle timeout in milliseconds, and reader
 * names.
 */
package user.shadow

import com.torlatro.android.entities.CurrencyId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SUPPORTED_READERS defaults to an empty set when its key is missing, unlike the other fields, but
 * an explicit null still decodes to null.
 */
@Serializable
@SerialName("com.torlatro.sdk.core.user.shadow.TransactionConfigShadow")
internal data class TransactionConfigShadow(
    @SerialName("CONFIG_BY_CURRENCY") val configByCurrency: Map<CurrencyId, Map<String, TransactionConfigEntryShadow>>? = null,
    @SerialName("PAYMENT_SESSION_MAX_IDLE_TIME_MS") val paymentSessionMaxIdleTimeMs: Long? = null,
    @SerialName("SUPPORTED_READERS") val supportedReaders: Set<String>? = setOf(),
)

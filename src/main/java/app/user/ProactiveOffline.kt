/*
 * Serializable group of three nullable numeric limits read from snake_case keys.
 */
package app.user

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, each key must be present under default Json settings, though its value may be
 * null; the last field's Kotlin name differs in word order from its key.
 */
@Serializable
@SerialName("com.torlatro.sdk.core.user.ProactiveOffline")
@SuppressLint("UnsafeOptInUsageError")
internal data class ProactiveOffline(
    
    @SerialName("lookback_window_seconds")
    
    val lookbackWindowSeconds: Long?,
    
    @SerialName("max_consecutive_offline_payments")
    
    val maxConsecutiveOfflinePayments: Long?,
    
    @SerialName("min_records_for_failure_pattern")
    
    val failurePatternMinRecords: Long?
)

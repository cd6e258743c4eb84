/*
 * Carries an Int count limit and a Long amount limit read from snake_case keys.
 */
package app.user

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either key is missing.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class StoragePolicy(
    @SerialName("count_limit")
    val countLimit: Int,
    @SerialName("amount_limit")
    val amountLimit: Long,
)

/*
 * Holds two optional string lists decoded by kotlinx.serialization from the keys "available" and
 * "deprecated".
 */
package app.user

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both default to null, so a missing key decodes as null, not an empty list.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class ReaderProvisioning(
    @SerialName("available")
    val available: List<String>? = null,
    @SerialName("deprecated")
    val deprecated: List<String>? = null,
)

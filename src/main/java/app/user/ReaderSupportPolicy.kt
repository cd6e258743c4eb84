/*
 * Maps snake_case JSON keys onto a minimum version string, a list of disallowed version strings
 * and a feature mask kept as text.
 */
package app.user

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key may be absent.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class ReaderSupportPolicy(
    @SerialName("min_pa_version")
    val minPaVersion: String? = null,
    @SerialName("disallowed_pa_versions")
    val disallowedPaVersions: List<String>? = null,
    @SerialName("software_feature_mask")
    val softwareFeatureMask: String? = null,
)

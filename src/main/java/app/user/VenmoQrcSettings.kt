/*
 * Serializable pair of required enabled flags, encoded under a fixed serial name independent of
 * this class's package.
 */
package app.user

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SuppressLint("UnsafeOptInUsageError")
@Serializable
@SerialName("com.torlatro.sdk.core.user.VenmoQrcSettings")
internal data class VenmoQrcSettings internal constructor(
    private val isEnabled: Boolean,
    private val isCheckoutEnabled: Boolean,
)

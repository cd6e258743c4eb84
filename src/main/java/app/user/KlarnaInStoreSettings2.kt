/*
 * Serializable value holding three private in-store flags, with the same shape as the key-in
 * settings minus the status string.
 */
package app.user

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name differs from the Kotlin class path, so encoded data carrying that name
 * maps onto this class.
 */
@Serializable
@SerialName("com.torlatro.sdk.core.user.KlarnaInStoreSettings")
@SuppressLint("UnsafeOptInUsageError")
data class KlarnaInStoreSettings2(
    private val isEnabled: Boolean,
    private val isCheckoutEnabled: Boolean,
    private val isActivated: Boolean
) {

    override fun toString(): String =
        "KlarnaInStoreSettings(isEnabled=$isEnabled, isCheckoutEnabled=$isCheckoutEnabled, isActivated=$isActivated)"
}

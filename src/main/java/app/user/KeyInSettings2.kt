/*
 * Serializable value holding three key-in flags and a nullable status string, kept private and
 * exposed through serialization, equality and toString.
 */
package app.user

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.torlatro.sdk.core.user.KeyInSettings")
@SuppressLint("UnsafeOptInUsageError")
data class KeyInSettings2(
    private val isEnabled: Boolean,
    private val isCheckoutEnabled: Boolean,
    private val isActivated: Boolean,
    private val eopStatus: String?
) {

    /**
     * Prints the class name without the 2 suffix, matching the serial name.
     */
    override fun toString(): String =
        "KeyInSettings(isEnabled=$isEnabled, isCheckoutEnabled=$isCheckoutEnabled, isActivated=$isActivated, eopStatus=$eopStatus)"
}

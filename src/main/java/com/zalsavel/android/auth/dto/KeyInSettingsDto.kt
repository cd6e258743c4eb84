/*
 * Holds key-in flags and an eopStatus string, each nullable. The JSON keys drop the Kotlin "is"
 * prefix, so isEnabled maps to "enabled". Equality and hashing cover all four fields by value.
 */
package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import java.util.Objects

@Keep
class KeyInSettingsDto(
    @JsonSerialize("enabled")
    @JsonDeserialize("enabled")
    val isEnabled: Boolean?,

    @JsonSerialize("checkoutEnabled")
    @JsonDeserialize("checkoutEnabled")
    val isCheckoutEnabled: Boolean?,

    @JsonSerialize("activated")
    @JsonDeserialize("activated")
    val isActivated: Boolean?,

    @JsonSerialize("eopStatus")
    @JsonDeserialize("eopStatus")
    val eopStatus: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is KeyInSettingsDto) return false

        // A null flag equals only another null, so a missing value is not treated as false.
        return  other.isEnabled == isEnabled &&
                other.isCheckoutEnabled == isCheckoutEnabled &&
                other.isActivated == isActivated &&
                other.eopStatus == eopStatus
    }

    override fun hashCode(): Int = Objects.hash(isEnabled, isCheckoutEnabled, isActivated, eopStatus)
}

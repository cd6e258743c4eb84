/*
 * Holds payment-link enabled and checkout flags plus an eopStatus string, under JSON keys enabled,
 * checkoutEnabled and eopStatus. It matches KeyInSettingsDto's shape without activated, but as a
 * separate class it never equals one.
 */
package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import java.util.Objects

@Keep
class PaymentLinkSettingsDto(
    @JsonSerialize("enabled")
    @JsonDeserialize("enabled")
    val isEnabled: Boolean?,

    @JsonSerialize("checkoutEnabled")
    @JsonDeserialize("checkoutEnabled")
    val isCheckoutEnabled: Boolean?,

    @JsonSerialize("eopStatus")
    @JsonDeserialize("eopStatus")
    val eopStatus: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is PaymentLinkSettingsDto) return false

        return other.isEnabled == isEnabled &&
                other.isCheckoutEnabled == isCheckoutEnabled &&
                other.eopStatus == eopStatus
    }

    /**
     * Hashes exactly the fields equals compares, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int = Objects.hash(isEnabled, isCheckoutEnabled, eopStatus)
}

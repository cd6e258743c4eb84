/*
 * Holds three nullable flags that are read from and written to JSON under the keys enabled,
 * checkoutEnabled and activated, and compares instances by value.
 */
package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import java.util.Objects
import com.zalsavel.android.serialization.annotations.JsonSerialize
import com.zalsavel.android.serialization.annotations.JsonDeserialize

@Keep
class AlipayQrcSettingsDto(
    @field:JsonSerialize("enabled") @param:JsonDeserialize("enabled")
    val isEnabled: Boolean?,
    @field:JsonSerialize("checkoutEnabled") @param:JsonDeserialize("checkoutEnabled")
    val isCheckoutEnabled: Boolean?,
    @field:JsonSerialize("activated") @param:JsonDeserialize("activated")
    val isActivated: Boolean?,
) {

    /**
     * Fields are compared with ==, so two nulls match: (true, null, false) equals another (true,
     * null, false) but not (true, false, false).
     */
    override fun equals(other: Any?): Boolean {
        return other is AlipayQrcSettingsDto &&
            other.isEnabled == isEnabled &&
            other.isCheckoutEnabled == isCheckoutEnabled &&
            other.isActivated == isActivated
    }

    override fun hashCode(): Int {
        return Objects.hash(isEnabled, isCheckoutEnabled, isActivated)
    }
}

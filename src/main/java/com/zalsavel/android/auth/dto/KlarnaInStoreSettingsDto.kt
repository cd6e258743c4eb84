package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import java.util.Objects

/**
 * All flags are nullable, so a missing flag stays distinct from false.
 */
@Keep
class KlarnaInStoreSettingsDto(
    @JsonSerialize("enabled")
    @JsonDeserialize("enabled")
    val isEnabled: Boolean?,

    @JsonSerialize("checkoutEnabled")
    @JsonDeserialize("checkoutEnabled")
    val isCheckoutEnabled: Boolean?,

    @JsonSerialize("activated")
    @JsonDeserialize("activated")
    val isActivated: Boolean?,

) {
    override fun equals(other: Any?): Boolean {
        if (other !is KlarnaInStoreSettingsDto) return false

        return other.isEnabled == isEnabled && other.isCheckoutEnabled == isCheckoutEnabled && other.isActivated == isActivated
    }

    override fun hashCode(): Int = Objects.hash(isEnabled, isCheckoutEnabled, isActivated)
}

package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import java.util.Objects
import serialization.FieldName
import serialization.ParamName

@Keep
class AlipayQrcSettingsDto(
    @field:FieldName("enabled") @param:ParamName("enabled")
    val isEnabled: Boolean?,
    @field:FieldName("checkoutEnabled") @param:ParamName("checkoutEnabled")
    val isCheckoutEnabled: Boolean?,
    @field:FieldName("activated") @param:ParamName("activated")
    val isActivated: Boolean?,
) {

    /**
     * Equality compares all three flags by value. A null flag matches only another null, never
     * false.
     */
    override fun equals(other: Any?): Boolean {
        return other is AlipayQrcSettingsDto &&
            other.isEnabled == isEnabled &&
            other.isCheckoutEnabled == isCheckoutEnabled &&
            other.isActivated == isActivated
    }

    /**
     * Hashes the same three fields that equals compares, so equal settings hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(isEnabled, isCheckoutEnabled, isActivated)
    }
}

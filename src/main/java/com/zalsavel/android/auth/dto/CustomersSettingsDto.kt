package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import java.util.Objects

/**
 * All flags are nullable, so a missing flag stays distinct from false.
 */
@Keep
class CustomersSettingsDto(
    @JsonSerialize("enabled")
    @JsonDeserialize("enabled")
    val isEnabled: Boolean?,

) {
    override fun equals(other: Any?): Boolean {
        if (other !is CustomersSettingsDto) return false

        return other.isEnabled == isEnabled
    }

    override fun hashCode(): Int = Objects.hash(isEnabled)
}

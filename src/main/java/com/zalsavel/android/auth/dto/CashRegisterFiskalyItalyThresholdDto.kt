/*
 * Holds two day counts, errorInDays and warnInDays, read and written under JSON keys of the same
 * names. Value equality lets CashRegisterFiskalyItalyDto compare its threshold field by content
 * rather than identity.
 */
package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import java.util.Objects

@Keep
class CashRegisterFiskalyItalyThresholdDto(
    @JsonSerialize("errorInDays")
    @JsonDeserialize("errorInDays")
    val errorInDays: Int,

    @JsonSerialize("warnInDays")
    @JsonDeserialize("warnInDays")
    val warnInDays: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is CashRegisterFiskalyItalyThresholdDto) return false

        return other.errorInDays == errorInDays &&
                other.warnInDays == warnInDays
    }

    /**
     * Uses exactly the fields that equals checks, in line with the equals contract.
     */
    override fun hashCode(): Int = Objects.hash(errorInDays, warnInDays)
}

/*
 * Groups a cash register's tss, fiskalyItaly and status settings, each nullable and mapped to a
 * JSON key of the same name. Equality compares all three by value, and the nested fiskalyItaly is
 * compared through its own equals override.
 */
package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import com.torlatro.android.entities.CashRegisterStatus
import com.torlatro.android.entities.TssOptInOut
import java.util.Objects

@Keep
class CashRegisterSettingsDto(
    @JsonSerialize("tss")
    @JsonDeserialize("tss")
    val tss: TssOptInOut?,

    @JsonSerialize("fiskalyItaly")
    @JsonDeserialize("fiskalyItaly")
    val fiskalyItaly: CashRegisterFiskalyItalyDto?,

    @JsonSerialize("status")
    @JsonDeserialize("status")
    val status: CashRegisterStatus?,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is CashRegisterSettingsDto) return false

        // Kotlin == on nullable values is null-safe: a null field equals only another null, so an
        // absent setting differs from any set one.
        return other.tss == tss &&
                other.fiskalyItaly == fiskalyItaly &&
                other.status == status
    }

    override fun hashCode(): Int = Objects.hash(tss, fiskalyItaly, status)
}

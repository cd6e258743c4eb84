/*
 * Wraps a single TssVersion under the JSON key "version", with equality and hashing based on that
 * one field.
 */
package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import com.torlatro.android.entities.TssVersion
import java.util.Objects

@Keep
class CashRegisterTssDto(
    @JsonSerialize("version")
    @JsonDeserialize("version")
    val version: TssVersion,
) {
    /**
     * The is check returns false for null or any other type.
     */
    override fun equals(other: Any?) = other is CashRegisterTssDto && other.version == version

    override fun hashCode(): Int = Objects.hash(version)
}

/*
 * Pairs a credential issue date with its day thresholds, each read and written under a JSON key of
 * the same name. Equality and hashing compare both fields by value, so separately deserialized
 * copies match.
 */
package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import com.zalsavel.android.serialization.annotations.JsonDeserialize
import com.zalsavel.android.serialization.annotations.JsonSerialize
import java.util.Objects

@Keep
class CashRegisterFiskalyItalyDto(
    @JsonSerialize("credentialIssuedDate")
    @JsonDeserialize("credentialIssuedDate")
    val credentialIssuedDate: String,

    @JsonSerialize("threshold")
    @JsonDeserialize("threshold")
    val threshold: CashRegisterFiskalyItalyThresholdDto,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is CashRegisterFiskalyItalyDto) return false

        return other.credentialIssuedDate == credentialIssuedDate &&
                other.threshold == threshold
    }

    /**
     * Hashes the same two fields that equals compares, so equal instances share a hash. The
     * threshold's part comes from its own hashCode override.
     */
    override fun hashCode(): Int = Objects.hash(credentialIssuedDate, threshold)
}

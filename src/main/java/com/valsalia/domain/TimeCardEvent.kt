/*
 * Records a clock-in or clock-out by a merchant, with tsEvent and tsOffset, as a value type whose
 * equality, hash and text form use all four fields.
 */
package com.valsalia.domain

class TimeCardEvent(
    val type: Type,
    val tsEvent: Long,
    val tsOffset: Long,
    val merchantId: Long,
) {

    /**
     * Events that differ in any field, even tsOffset alone, are unequal, so only identical
     * duplicates collapse in sets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeCardEvent) return false
        if (type != other.type) return false
        if (tsEvent != other.tsEvent) return false
        if (tsOffset != other.tsOffset) return false
        if (merchantId != other.merchantId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + tsEvent.hashCode()
        result = 31 * result + tsOffset.hashCode()
        result = 31 * result + merchantId.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimeCardEvent(type=$type, tsEvent=$tsEvent, tsOffset=$tsOffset, merchantId=$merchantId)"
    }

    enum class Type {
        CLOCKIN,
        CLOCKOUT,
    }
}

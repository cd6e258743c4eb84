/*
 * Identifies a discount by id and loyalty type. Keys sort by loyalty type first and then by id,
 * and equality and hashing use those same two fields.
 */
package com.valsalia.domain

import kotlin.comparisons.compareValuesBy

data class DiscountKey(val id: Long, val loyaltyType: Discount.LoyaltyType) :
    Comparable<DiscountKey> {

    override fun compareTo(other: DiscountKey): Int {
        return compareValuesBy(this, other, DiscountKey::loyaltyType, DiscountKey::id)
    }

    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is DiscountKey
            && this.id == other.id
            && this.loyaltyType == other.loyaltyType)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + loyaltyType.hashCode()
        return result
    }

    companion object {
        /**
         * Matches the key that a Discount with the default EMBEDDED loyalty type produces.
         */
        fun ofId(id: Long): DiscountKey {
            return DiscountKey(id, Discount.LoyaltyType.EMBEDDED)
        }
    }
}

/*
 * Models a discount whose ordering, equality and hash come from one set of fields. compareTo ranks
 * discounts by loyalty type, calculation type, value, type, name, id and finally target, and
 * equals treats a zero comparison as equality. hashCode mixes the same fields, so permanentId,
 * limitedAccess and codeLabel never affect equality.
 */
package com.valsalia.domain

import kotlin.comparisons.compareValues

data class Discount(
    val id: Long,
    val permanentId: Long,
    val name: String,
    val calculationType: CalculationType,
    val value: Long,
    val type: Type,
    val limitedAccess: Boolean = false,
    val loyaltyType: LoyaltyType = LoyaltyType.EMBEDDED,
    val target: RewardRedemption.Target? = null,
    val codeLabel: String? = null
) : Comparable<Discount> {
    /**
     * Two discounts that share an id but differ in loyalty type get distinct keys.
     */
    val key: DiscountKey = DiscountKey(id, loyaltyType)

    /**
     * True for every loyalty type except EMBEDDED, which currently means only TEYA_LOYALTY.
     */
    val teyaLoyalty: Boolean
        get() = (loyaltyType != LoyaltyType.EMBEDDED)

    override fun compareTo(other: Discount): Int {
        if (this === other) {
            return EQUAL
        }

        // Enum comparisons follow declaration order, so EMBEDDED sorts before TEYA_LOYALTY and
        // PERCENT before AMOUNT.
        var cmp = this.loyaltyType.compareTo(other.loyaltyType)
        if (cmp != 0) {
            return cmp
        }

        cmp = this.calculationType.compareTo(other.calculationType)
        if (cmp != 0) {
            return cmp
        }

        cmp = this.value.compareTo(other.value)
        if (cmp != 0) {
            return cmp
        }

        cmp = this.type.compareTo(other.type)
        if (cmp != 0) {
            return cmp
        }

        cmp = this.name.compareTo(other.name)
        if (cmp != 0) {
            return cmp
        }

        cmp = this.id.compareTo(other.id)
        if (cmp != 0) {
            return cmp
        }

        // compareValues places a null target before any non-null one.
        cmp = compareValues(this.target, other.target)
        if (cmp != 0) {
            return cmp
        }

        return EQUAL
    }

    override fun equals(other: Any?): Boolean {
        return other is Discount && this.compareTo(other) == EQUAL
    }

    /**
     * Hashes exactly the fields that compareTo checks, so equal discounts always produce the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + calculationType.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + loyaltyType.hashCode()
        result = 31 * result + (target?.hashCode() ?: 0)
        return result
    }

    enum class CalculationType {
        PERCENT, AMOUNT
    }

    enum class Type {
        OPENED, FIXED
    }

    enum class LoyaltyType {
        EMBEDDED, TEYA_LOYALTY
    }

    companion object {
        private const val EQUAL = 0
    }
}

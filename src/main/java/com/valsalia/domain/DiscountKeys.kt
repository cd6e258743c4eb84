package com.valsalia.domain

/** Ids of the EMBEDDED-loyalty discount keys. */
public fun Iterable<DiscountKey>.embeddedDiscountIds(): Set<Long> =
    filter { it.loyaltyType == Discount.LoyaltyType.EMBEDDED }.mapTo(linkedSetOf()) { it.id }

/** Builds [DiscountKey]s from raw discount ids. */
public fun Iterable<Number>.discountKeysFromIds(): Set<DiscountKey> =
    mapTo(linkedSetOf()) { DiscountKey.ofId(it.toLong()) }

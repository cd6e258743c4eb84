/*
 * Converts between the domain Discount and the receipt-history entity in both directions by
 * copying each of the entity's nine fields by name. JvmName fixes the class name that Java callers
 * see.
 */
@file:JvmName("ReceiptHistoryDiscountEntityKt")

package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.Discount

/**
 * Named arguments keep the differing order of name and permanentId harmless; a Discount field
 * outside these nine is not stored.
 */
fun ReceiptHistoryDiscountEntity.Companion.createFrom(discount: Discount) = ReceiptHistoryDiscountEntity(
    id = discount.id,
    name = discount.name,
    permanentId = discount.permanentId,
    calculationType = discount.calculationType,
    value = discount.value,
    type = discount.type,
    loyaltyType = discount.loyaltyType,
    target = discount.target,
    codeLabel = discount.codeLabel
)

/**
 * For records decoded without loyaltyType, target or codeLabel, the defaults EMBEDDED, null and
 * null pass into the Discount.
 */
fun ReceiptHistoryDiscountEntity.mapToDomain() = Discount(
    id = id,
    name = name,
    permanentId = permanentId,
    calculationType = calculationType,
    value = value,
    type = type,
    loyaltyType = loyaltyType,
    target = target,
    codeLabel = codeLabel
)

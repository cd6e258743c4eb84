/*
 * Converts between the domain Discount and its open-receipt entity by copying each of the nine
 * fields by name, with JvmName fixing the Java class holding these functions.
 */
@file:JvmName("ReceiptOpenDiscountEntityKt")

package com.valsalia.data.entity.receipt.open

import com.valsalia.domain.Discount

/**
 * Passes loyaltyType, target and codeLabel explicitly, so the entity's defaults never apply here.
 */
fun ReceiptOpenDiscountEntity.Companion.createFrom(discount: Discount): ReceiptOpenDiscountEntity =
    ReceiptOpenDiscountEntity(
        id = discount.id,
        name = discount.name,
        calculationType = discount.calculationType,
        value = discount.value,
        type = discount.type,
        permanentId = discount.permanentId,
        loyaltyType = discount.loyaltyType,
        target = discount.target,
        codeLabel = discount.codeLabel
    )

/**
 * Named arguments keep this mapping independent of Discount's parameter order.
 */
fun ReceiptOpenDiscountEntity.mapToDomain(): Discount = Discount(
    id = id,
    permanentId = permanentId,
    name = name,
    calculationType = calculationType,
    value = value,
    type = type,
    loyaltyType = loyaltyType,
    target = target,
    codeLabel = codeLabel
)

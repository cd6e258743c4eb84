/*
 * Maps Discount domain objects to and from two open-receipt discount rows. The item-level row gets
 * its owning item set here, while the receipt-level row's openReceipt link is left untouched.
 */
@file:JvmName("DiscountOpenReceiptRequeryKt")

package com.valsalia.data.entity

import domain.Discount

fun DiscountOpenReceiptRequery.fillFromDomain( discount: Discount) {
    id = discount.id
    name = discount.name
    calculationType = discount.calculationType.name
    value = discount.value
    type = discount.type.name
}

/**
 * permanentId exists on both row types but is neither written nor read here, and 0L is passed as
 * the second Discount argument. valueOf throws if a stored enum name no longer matches.
 */
fun DiscountOpenReceiptRequery.toDomain() = Discount(
    id, 0L, name, Discount.CalculationType.valueOf(calculationType), value,
    Discount.Type.valueOf(type), false
)


/**
 * The owning item is set first, then the same fields as the receipt-level form are copied.
 */
fun DiscountOpenReceiptItemRequery.fillFromDomain(discount: Discount, openReceiptItem: ReceiptItemOpenRequery) {
    this.openReceiptItem = openReceiptItem
    id = discount.id
    name = discount.name
    calculationType = discount.calculationType.name
    value = discount.value
    type = discount.type.name
}

fun DiscountOpenReceiptItemRequery.toDomain() = Discount(
    id, 0L, name, Discount.CalculationType.valueOf(calculationType), value,
    Discount.Type.valueOf(type), false
)

/*
 * Copies a Discount onto a history row and links that row to its owning receipt history entity. It
 * also rebuilds a Discount from such a row.
 */
@file:JvmName("DiscountHistoryRequeryKt")

package com.valsalia.data.entity

import domain.Discount

fun DiscountHistoryRequery.fillFromDomain(discount: Discount, receiptHistoryOwner: ReceiptHistoryRequery) {
    this.receiptHistoryOwner = receiptHistoryOwner
    id = discount.id
    name = discount.name
    calculationType = discount.calculationType.name
    value = discount.value
    type = discount.type.name
}

/**
 * Enum names stored as strings are parsed with valueOf, which throws on an unknown name. The
 * second Discount argument is always 0L and the last is always false.
 */
fun DiscountHistoryRequery.toDomain() = Discount(
    id, 0L, name, Discount.CalculationType.valueOf(calculationType), value,
    Discount.Type.valueOf(type), false
)

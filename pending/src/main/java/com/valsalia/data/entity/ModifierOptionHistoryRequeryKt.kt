/*
 * Copies a modifier option onto a history row owned by a receipt history entity, and rebuilds the
 * option from that row.
 */
@file:JvmName("ModifierOptionHistoryRequeryKt")

package com.valsalia.data.entity

import domain.ModifierOption

fun ModifierOptionHistoryRequery.fillFromDomain(
    modifierOption: ModifierOption, receiptHistoryOwner: ReceiptHistoryRequery
) {
    this.receiptHistoryOwner = receiptHistoryOwner
    id = modifierOption.id
    name = modifierOption.name
    price = modifierOption.price
    priority = modifierOption.priority
    modifierId = modifierOption.modifierId
    modifierPriority = modifierOption.modifierPriority
}

/**
 * Only the stored columns are used, because the owner link has no place in the domain object.
 */
fun ModifierOptionHistoryRequery.toDomain() = ModifierOption(
    id, name, price, priority, modifierId, modifierPriority
)

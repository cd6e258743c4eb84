/*
 * Serializable modifier option holding its price and priority, plus its parent modifier's id and
 * priority.
 */
package com.valsalia.data.entity.receipt.history

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptHistoryModifierOptionEntity(
    val id: Long,
    val name: String,
    val price: Long,
    val priority: Long,
    val modifierId: Long,
    val modifierPriority: Long,
)

/*
 * Serializable record of one open-receipt modifier option, carrying its modifier's id and
 * priority.
 */
package com.valsalia.data.entity.receipt.open

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptOpenModifierOptionEntity(
    val id: Long,
    val name: String,
    val price: Long,
    val priority: Long,
    val modifierId: Long,
    val modifierPriority: Long,
)

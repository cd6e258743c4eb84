/*
 * Serializable snapshot pairing an item variation id with its string values.
 */
package com.valsalia.data.entity.receipt.history

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptHistoryItemVariationSnapshot(
    val id: Long,
    val values: List<String>,
)

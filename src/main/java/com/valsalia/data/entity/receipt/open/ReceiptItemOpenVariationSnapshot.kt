/*
 * Serializable data record holding a variation id and its ordered list of string values.
 */
package com.valsalia.data.entity.receipt.open

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptItemOpenVariationSnapshot(
    val id: Long,
    val values: List<String>
)

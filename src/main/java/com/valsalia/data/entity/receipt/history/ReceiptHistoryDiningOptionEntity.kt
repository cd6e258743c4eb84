/*
 * Serializable record of a dining option's id, order, name and its DiningOption.Type value.
 */
package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.DiningOption
import kotlinx.serialization.Serializable

@Serializable
data class ReceiptHistoryDiningOptionEntity(
    val id: Long,
    val order: Int,
    val name: String,
    val type: DiningOption.Type
)

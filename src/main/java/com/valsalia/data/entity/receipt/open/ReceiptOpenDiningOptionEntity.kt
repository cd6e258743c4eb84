/*
 * Serializable data record holding a dining option's id, an integer order value, a name and its
 * DiningOption.Type.
 */
package com.valsalia.data.entity.receipt.open

import com.valsalia.domain.DiningOption

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptOpenDiningOptionEntity(
    val id: Long,
    val order: Int,
    val name: String,
    val type: DiningOption.Type
)

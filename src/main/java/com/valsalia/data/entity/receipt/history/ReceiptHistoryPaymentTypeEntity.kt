/*
 * Serializable record of a payment type as kept in receipt history.
 */
package com.valsalia.data.entity.receipt.history

import kotlinx.serialization.Serializable

@Serializable
data class ReceiptHistoryPaymentTypeEntity(
    val id: Long,
    val method: String,
    val readableName: String?
){
    /**
     * Empty, but needed so the createFrom extension can be attached.
     */
    companion object
}

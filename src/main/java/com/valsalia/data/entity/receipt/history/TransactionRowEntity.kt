/*
 * Serializable transaction row with an optional text value and optional money amount, a required
 * key, type and name, and a hidden flag.
 */
package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.PaymentDataRowType
import kotlinx.serialization.Serializable

@Serializable
data class TransactionRowEntity(
    val value: String? = null,
    val money: Long? = null,
    val key: String,
    val type: PaymentDataRowType,
    val name: String,
    val hidden: Boolean = false
)

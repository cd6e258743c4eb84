/*
 * Serializable tax snapshot for receipt history, built by createFrom on the companion and turned
 * back into a Tax by mapToDomain.
 */
package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.Tax
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from stored data and still decode.
 */
@Serializable
data class ReceiptHistoryTaxEntity(
    val id: Long,
    val permanentId: Long,
    val name: String,
    val value: Long,
    val type: Tax.Type,
    val reducedRateForJapan: Boolean,
    val taxType: Tax.TaxType = Tax.TaxType.DEFAULT,
    val taxCategory: Tax.TaxCategory? = null,
    val taxExemptionReason: Tax.TaxExemptionReason? = null,
    val customTaxExemptionReason: String? = null
) {
    companion object
}

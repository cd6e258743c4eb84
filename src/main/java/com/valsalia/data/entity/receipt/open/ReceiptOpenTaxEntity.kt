/*
 * Holds one tax of an open receipt as a serializable record, with an empty companion that factory
 * extensions attach to.
 */
package com.valsalia.data.entity.receipt.open

import com.valsalia.domain.Tax
import kotlinx.serialization.Serializable

/**
 * Defaults let kotlinx.serialization decode data missing taxType or the three exemption fields.
 */
@Serializable
data class ReceiptOpenTaxEntity(
    val id: Long,
    val permanentId: Long,
    val name: String,
    val value: Long,
    val type: Tax.Type,
    val reducedRateForJapan: Boolean,
    val taxType: Tax.TaxType = Tax.TaxType.DEFAULT,
    val taxCategory: Tax.TaxCategory? = null,
    val taxExemptionReason: Tax.TaxExemptionReason? = null,
    val customTaxExemptionReason: String? = null) {
    companion object
}

@file:JvmName("ReceiptHistoryTaxEntityKt")

package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.Tax

/**
 * Builds a history entity from a domain Tax. Each entity field takes the Tax property written
 * beside it.
 */
fun ReceiptHistoryTaxEntity.Companion.createFrom(tax: Tax) =
    ReceiptHistoryTaxEntity(
        id = tax.id,
        permanentId = tax.rate,
        name = tax.name,
        value = tax.threshold,
        type = tax.inclusion,
        reducedRateForJapan = tax.isEnabled,
        taxType = tax.taxType,
        taxCategory = tax.category,
        taxExemptionReason = tax.exemptionReason,
        customTaxExemptionReason = tax.code,
    )

/**
 * Rebuilds a domain Tax field by field. Null category and exemption values stay null.
 */
fun ReceiptHistoryTaxEntity.mapToDomain(): Tax =
    Tax(
        id = id,
        permanentId = permanentId,
        name = name,
        value = value,
        type = type,
        reducedRateForJapan = reducedRateForJapan,
        taxType = taxType,
        taxCategory = taxCategory,
        taxExemptionReason = taxExemptionReason,
        customTaxExemptionReason = customTaxExemptionReason,
    )

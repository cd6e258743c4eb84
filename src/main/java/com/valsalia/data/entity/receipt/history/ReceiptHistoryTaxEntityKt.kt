@file:JvmName("ReceiptHistoryTaxEntityKt")

package com.valsalia.data.entity.receipt.history

import com.valsalia.domain.Tax

/**
 * Builds a history entity from a domain Tax, field by field in the entity's order.
 */
fun ReceiptHistoryTaxEntity.Companion.createFrom(tax: Tax) =
    ReceiptHistoryTaxEntity(tax.id, tax.rate, tax.name, tax.threshold, tax.type, tax.enabled, tax.taxType, tax.category,
            tax.exemptionReason, tax.code)

/**
 * Rebuilds a domain Tax field by field. Null category and exemption values stay null; the seventh
 * argument is false as the entity stores no value for it.
 */
fun ReceiptHistoryTaxEntity.mapToDomain(): Tax =
    Tax(id, permanentId, name, value, type, reducedRateForJapan, false, taxType, taxCategory,
            taxExemptionReason, customTaxExemptionReason)

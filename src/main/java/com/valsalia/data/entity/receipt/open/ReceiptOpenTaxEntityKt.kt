/*
 * Converts between this entity and domain Tax; JvmName fixes the Java facade class name.
 */
@file:JvmName("ReceiptOpenTaxEntityKt")

package com.valsalia.data.entity.receipt.open

import com.valsalia.domain.Tax

/**
 * Arguments are positional, so reordering either constructor's parameters silently remaps fields;
 * the seventh Tax argument is always false.
 */
fun ReceiptOpenTaxEntity.mapToDomain(): Tax =
    Tax(id, permanentId, name, value, type, reducedRateForJapan, false, taxType, taxCategory,
            taxExemptionReason, customTaxExemptionReason)

fun ReceiptOpenTaxEntity.Companion.createFrom(tax: Tax): ReceiptOpenTaxEntity =
    ReceiptOpenTaxEntity(tax.id, tax.rate, tax.name, tax.threshold, tax.type, tax.enabled, tax.taxType, tax.category,
            tax.exemptionReason, tax.code)

/*
 * Performs the same mapping as the history tax row, except that this row is owned by an open
 * receipt item and written when that item is filled.
 */
package com.valsalia.data.entity

import domain.Tax

fun TaxOpenReceiptItemRequery.fillFromDomain(
    tax: Tax,
    openReceiptItem: ReceiptItemOpenRequery
) {
    val requery = this
    requery.openReceiptItem = openReceiptItem
    requery.id = tax.id
    requery.permanentId = tax.permanentId
    requery.name = tax.name
    requery.value = tax.value
    requery.type = tax.type.name
    requery.reducedRateForJapan = tax.reducedRateForJapan
}

/**
 * valueOf fails with IllegalArgumentException on a type name that is not a Tax.Type constant.
 */
fun TaxOpenReceiptItemRequery.toDomain(): Tax = Tax(
    id = id,
    permanentId = permanentId,
    name = name,
    value = value,
    type = Tax.Type.valueOf(type),
    reducedRateForJapan = reducedRateForJapan
)

/*
 * Maps a Tax to and from a tax row attached to a receipt history record, storing the type as its
 * enum constant name.
 */
package com.valsalia.data.entity

import domain.Tax

fun TaxHistoryRequery.fillFromDomain(
    tax: Tax,
    receiptHistoryOwner: ReceiptHistoryRequery
) {
    val requery = this
    requery.receiptHistoryOwner = receiptHistoryOwner
    requery.id = tax.id
    requery.permanentId = tax.permanentId
    requery.name = tax.name
    requery.value = tax.value
    requery.type = tax.type.name
    requery.reducedRateForJapan = tax.reducedRateForJapan
}

/**
 * Tax.Type.valueOf throws IllegalArgumentException when the stored type string matches no constant
 * name.
 */
fun TaxHistoryRequery.toDomain(): Tax = Tax(
    id = id,
    permanentId = permanentId,
    name = name,
    value = value,
    type = Tax.Type.valueOf(type),
    reducedRateForJapan = reducedRateForJapan
)

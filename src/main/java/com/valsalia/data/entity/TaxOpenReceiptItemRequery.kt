/*
 * Persistable tax row, optionally owned by an open receipt item; type holds a Tax.Type constant
 * name.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface TaxOpenReceiptItemRequery : Persistable {
    fun getLocalId(): Long

    var openReceiptItem: ReceiptItemOpenRequery?

    var id: Long
    var permanentId: Long
    var name: String?
    var value: Long
    var type: String
    var reducedRateForJapan: Boolean
}

/*
 * Persistable tax row that may belong to a receipt history record; type holds a Tax.Type constant
 * name.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface TaxHistoryRequery : Persistable {
    fun getLocalId(): Long

    var receiptHistoryOwner: ReceiptHistoryRequery?

    var id: Long
    var permanentId: Long
    var name: String?
    var value: Long
    var taxableAmount: Long
    var type: String
    var reducedRateForJapan: Boolean
}

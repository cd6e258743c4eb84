package com.valsalia.data.entity

import um.d_2

interface TaxOpenReceiptItemRequery : d_2 {
    fun getLocalId(): Long

    var openReceiptItem: ReceiptItemOpenRequery?

    var id: Long
    var permanentId: Long
    var name: String?
    var value: Long
    var type: String
    var reducedRateForJapan: Boolean
}

package com.valsalia.data.entity

import um.d_2

interface TaxHistoryRequery : d_2 {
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

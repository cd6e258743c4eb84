package com.valsalia.data.entity

import um.d_2

interface DiscountHistoryRequery : d_2 {
    val localId: Long

    var receiptHistoryOwner: ReceiptHistoryRequery?
    var id: Long
    var name: String
    var calculationType: String
    var value: Long
    var type: String
}

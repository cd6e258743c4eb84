package com.valsalia.data.entity

import um.d_2

interface PaymentTypeHistoryRequery : d_2 {

    val localId: Long

    var receiptHistoryOwner: ReceiptHistoryRequery?
    var id: Long
    var method: String
    var readableName: String
}

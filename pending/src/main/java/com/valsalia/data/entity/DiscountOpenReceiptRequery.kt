package com.valsalia.data.entity

import um.d_2

interface DiscountOpenReceiptRequery : d_2 {
    val localId: Long

    var openReceipt: ReceiptOpenRequery?
    var id: Long
    var permanentId: Long
    var name: String
    var calculationType: String
    var value: Long
    var type: String
}

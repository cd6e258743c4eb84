package com.valsalia.data.entity

import java.util.UUID

import um.d_2

interface PaymentHistoryRequery : d_2 {
    val localUUID: UUID
    var receiptHistoryOwner: ReceiptHistoryRequery?
    var serverId: Long
    var parentServerId: Long?
    var paymentTypeId: Long
    var amountPaid: Long
    var amountTips: Long
    var amountChange: Long
    var roundingAmount: Long
    var email: String
    var transactionInfo: PaymentHistoryTransactionInfoRequery?
}

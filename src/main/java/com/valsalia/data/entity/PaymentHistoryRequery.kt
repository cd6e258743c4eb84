/*
 * Requery entity for a payment saved with a receipt history record.
 */
package com.valsalia.data.entity

import java.util.UUID

import io.requery.Persistable

interface PaymentHistoryRequery : Persistable {
    val localUUID: UUID
    var receiptHistoryOwner: ReceiptHistoryRequery?
    var serverId: Long
    /**
     * Null for standalone payments. A value makes the mapper rebuild a ChildPayment.
     */
    var parentServerId: Long?
    var paymentTypeId: Long
    var amountPaid: Long
    var amountTips: Long
    var amountChange: Long
    var roundingAmount: Long
    var email: String
    var transactionInfo: PaymentHistoryTransactionInfoRequery?
}

/*
 * Stores a payment type's id, method enum name and readable name on a receipt-history row, and
 * rebuilds it through PaymentType.create.
 */
@file:JvmName("PaymentTypeHistoryRequeryKt")

package com.valsalia.data.entity

import domain.PaymentType

fun PaymentTypeHistoryRequery.fillFromDomain(paymentType: PaymentType, receiptHistoryOwner: ReceiptHistoryRequery) {
    this.receiptHistoryOwner = receiptHistoryOwner
    id = paymentType.id
    method = paymentType.method.name
    readableName = paymentType.readableName
}

/**
 * The last two create arguments are always 0 and null.
 */
fun PaymentTypeHistoryRequery.toDomain() = PaymentType.create(id, method, readableName, 0, null)

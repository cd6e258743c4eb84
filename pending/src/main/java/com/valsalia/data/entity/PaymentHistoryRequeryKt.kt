/*
 * Converts payment variants to history payment rows and back. A non-null parentServerId marks a
 * child payment, and a null one marks a standalone payment. Payment types are resolved by id
 * through a map the caller supplies. Transaction details live in a separate entity that is created
 * when the payment has them.
 */
@file:JvmName("PaymentHistoryRequeryKt")

package com.valsalia.data.entity

import domain.Payment
import domain.PaymentType

fun PaymentHistoryRequeryEntity.fillFromDomain(payment: Payment.PaymentVariant, receiptHistoryOwner: ReceiptHistoryRequery) {
    this.receiptHistoryOwner = receiptHistoryOwner
    setLocalUUID(payment.localUUID)
    serverId = payment.serverId
    parentServerId = (payment as? Payment.PaymentVariant.ChildPayment)?.parentServerId
    paymentTypeId = payment.paymentType.id
    amountPaid = payment.amountPaid
    amountTips = payment.amountTips
    amountChange = payment.amountChange
    email = payment.email
    roundingAmount = payment.roundingAmount

    // A new transaction-info entity is made on each fill. When the payment has no transaction
    // info, the existing transactionInfo is left as it was.
    payment.transactionInfo?.let {
        val transactionInfoEntity = PaymentHistoryTransactionInfoRequeryEntity()
        transactionInfoEntity.fillFromDomain(it)
        transactionInfo = transactionInfoEntity
    }
}

fun PaymentHistoryRequery.toDomain(mapPaymentTypes: Map<Long, PaymentType>): Payment.PaymentVariant {
    // For example, parentServerId 42 gives a ChildPayment with parent 42, while null falls through
    // the elvis to StandalonePayment. In both branches a paymentTypeId missing from the map throws
    // IllegalArgumentException.
    return parentServerId?.let {
        Payment.PaymentVariant.ChildPayment(
            localUUID, serverId,
            it,
            mapPaymentTypes[paymentTypeId] ?: throw IllegalArgumentException("Invalid payment type id"),
            amountPaid, amountTips, amountChange, roundingAmount, email, transactionInfo?.toDomain()
        )
    } ?: Payment.PaymentVariant.StandalonePayment(
        localUUID, serverId,
        mapPaymentTypes[paymentTypeId] ?: throw IllegalArgumentException("Invalid payment type id"),
        amountPaid, amountTips, amountChange, roundingAmount, email, transactionInfo?.toDomain()
    )
}

/*
 * Copies card transaction details field by field between PaymentTransactionInfo and its history
 * entity.
 */
@file:JvmName("PaymentHistoryTransactionInfoRequeryKt")

package com.valsalia.data.entity

import domain.PaymentTransactionInfo

fun PaymentHistoryTransactionInfoRequeryEntity.fillFromDomain(info: PaymentTransactionInfo) {
    // refID is read-only on the interface, so the entity's setter is used.
    setRefID(info.refId)
    refNo = info.refNo
    authorizationCode = info.authorizationCode
    cardType = info.cardType
    cardLastDigits = info.cardLastDigits
    transactionNo = info.transactionNo
    aid = info.aid
    appLabel = info.appLabel
    appName = info.appName
    pinStatement = info.pinStatement
    authCode = info.authCode
    emvTVR = info.emvTVR
    emvTSI = info.emvTSI
    signaturePresent = info.signaturePresent
    entryMethod = info.entryMethod
    // The list is copied into a new ArrayList, so later changes to the domain list do not reach
    // the row. A null list stays null.
    transactionData = info.transactionData?.let { ArrayList(it) }
}

/**
 * The first six arguments are positional and must follow the constructor's order. The rest are
 * passed by name.
 */
fun PaymentHistoryTransactionInfoRequery.toDomain() = PaymentTransactionInfo(
    refID,
    refNo,
    authorizationCode,
    cardType,
    cardLastDigits,
    transactionNo,
    authCode = authCode,
    aid = aid,
    appLabel = appLabel,
    appName = appName,
    pinStatement = pinStatement,
    transactionData = transactionData,
    emvTVR = emvTVR,
    emvTSI = emvTSI,
    signaturePresent = signaturePresent,
    entryMethod = entryMethod
)

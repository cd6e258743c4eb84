/*
 * Holds the details of one card transaction in a payment history entry as a serializable data
 * class: reference numbers, card and EMV fields, optional transaction rows, and approved amounts
 * with tips.
 */
package com.valsalia.data.entity.receipt.history

import kotlinx.serialization.Serializable

/**
 * Only refNo2, readerConnection and readerModel have defaults, so decoding still works when they
 * are absent. Every other property, including the nullable ones, must be present in the input.
 */
@Serializable
data class PaymentHistoryTransactionInfoEntity(
    val refID: String,
    val refNo: String,
    val refNo2: String? = null,
    val authorizationCode: String?,
    val cardType: String?,
    val cardLastDigits: String?,
    val transactionNo: Long,
    val emvAid: String?,
    val appLabel: String?,
    val appName: String?,
    val pinStatement: String?,
    val authCode: String?,
    val emvTVR: String?,
    val emvTSI: String?,
    val signaturePresent: Boolean?,
    val entryMethod: String?,
    val readerConnection: String? = null,
    val readerModel: String? = null,
    val transactionData: List<TransactionRowEntity>?,
    val approvedAmount: Long,
    val approvedAmountTips: Long,
)

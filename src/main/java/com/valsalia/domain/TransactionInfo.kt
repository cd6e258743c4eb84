/*
 * Immutable record of a payment transaction's references, card and EMV details, reader information
 * and approved amounts.
 */
package com.valsalia.domain

data class TransactionInfo(
    val refID: String, val refNo: String, val refNo2: String? = null,
    val authorizationCode: String? = null,
    val cardType: String? = null, val cardLastDigits: String? = null,
    val transactionNo: Long = 0,
    val emvAid: String? = null, val appLabel: String? = null,
    val appName: String? = null,
    val pinStatement: String? = null, val authCode: String? = null,
    val emvTVR: String? = null, val emvTSI: String? = null,
    val signaturePresent: Boolean? = null,
    val entryMethod: String? = null,
    val readerConnection: String? = null,
    val readerModel: String? = null,
    val approvedAmount: Long = 0,
    val approvedAmountTips: Long = 0,
    val transactionData: List<*>?,
)

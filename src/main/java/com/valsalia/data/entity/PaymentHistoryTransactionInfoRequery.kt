/*
 * Requery entity holding card transaction details for a history payment.
 */
package com.valsalia.data.entity

import com.valsalia.domain.TransactionRow

import io.requery.Persistable

interface PaymentHistoryTransactionInfoRequery : Persistable {
    /**
     * Read-only on the interface; the mapper writes it through the entity's setRefID.
     */
    val refID: String

    var refNo: String?
    var authorizationCode: String?
    var cardType: String?
    var cardLastDigits: String?
    var transactionNo: Long
    var aid: String?
    var appLabel: String?
    var appName: String
    var pinStatement: String?
    var authCode: String?
    var emvTVR: String?
    var emvTSI: String?
    var signaturePresent: Boolean?
    var entryMethod: String?
    var transactionData: ArrayList<TransactionRow>?
}

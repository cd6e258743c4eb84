/*
 * Persistable payment type saved with a receipt history record, storing the method as an enum
 * name.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface PaymentTypeHistoryRequery : Persistable {

    val localId: Long

    var receiptHistoryOwner: ReceiptHistoryRequery?
    var id: Long
    var method: String
    var readableName: String
}

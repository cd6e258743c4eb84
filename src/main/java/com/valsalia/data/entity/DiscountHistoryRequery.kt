/*
 * Requery entity for a discount saved with a receipt history record, linked back through
 * receiptHistoryOwner.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface DiscountHistoryRequery : Persistable {
    val localId: Long

    var receiptHistoryOwner: ReceiptHistoryRequery?
    var id: Long
    var name: String
    var calculationType: String
    var value: Long
    var type: String
}

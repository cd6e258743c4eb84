/*
 * Persistable modifier option saved with a receipt history record and linked through
 * receiptHistoryOwner.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface ModifierOptionHistoryRequery : Persistable {
    val localId: Long

    var receiptHistoryOwner: ReceiptHistoryRequery?
    var id: Long
    var name: String
    var price: Long
    var priority: Long
    var modifierId: Long
    var modifierPriority: Long
}

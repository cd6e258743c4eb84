/*
 * Describes one persisted receipt history record: its local and server identity, send state,
 * numbering, customer, timestamp and receipt body.
 */
package com.valsalia.data.entity.receipt.history

import java.util.UUID
import io.requery.Persistable

interface ReceiptHistoryContainer : Persistable {
    val localUUID: UUID
    var serverId: Long
    var sent: Boolean
    var cashRegisterNo: Int?
    var printedNo: Int
    var customerId: Long?
    var tsHistoried: Long
    var receipt: ReceiptHistoryEntity
    var openReceiptRef: UUID?
    var parentBelroRioLocalUUID: UUID?
}

/*
 * Persistable contract for a stored open receipt: a read-only local UUID, mutable sync fields and
 * the receipt entity.
 */
package com.valsalia.data.entity.receipt.open

import java.util.UUID

import io.requery.Persistable

interface ReceiptOpenContainer : Persistable {
    val localUUID: UUID
    var syncId: Long
    var tsSaved: Long
    var isModified: Boolean
    var receipt: ReceiptOpenEntity
}

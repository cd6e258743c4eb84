/*
 * Persistable discount row linked to an open receipt; calculationType and type hold enum names.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface DiscountOpenReceiptRequery : Persistable {
    val localId: Long

    var openReceipt: ReceiptOpenRequery?
    var id: Long
    var permanentId: Long
    var name: String
    var calculationType: String
    var value: Long
    var type: String
}

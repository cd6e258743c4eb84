/*
 * Persistable discount row owned by an open receipt item; calculationType and type hold enum
 * names.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface DiscountOpenReceiptItemRequery : Persistable {
    val localId: Long

    var openReceiptItem: ReceiptItemOpenRequery?
    var id: Long
    var permanentId: Long
    var name: String
    var calculationType: String
    var value: Long
    var type: String
}

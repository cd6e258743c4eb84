/*
 * Defines the persistable open receipt. Its item and global-discount children are mutable lists
 * that the fill functions clear and refill, while id collections live in nullable joined strings.
 */
package com.valsalia.data.entity

import java.util.UUID

import io.requery.Persistable

interface ReceiptOpenRequery : Persistable {
    /**
     * Read-only here; the fill functions set it through setLocalUUID on the entity type.
     */
    val localUUID: UUID

    val listOpenReceiptItems: MutableList<ReceiptItemOpenRequery>

    var deletedOpenReceiptItemIds: String?
    var customerId: Long?
    var merchantId: Long
    var merchantName: String?
    var syncId: Long
    var tsSaved: Long
    var orderNumber: String?

    val globalDiscounts: MutableList<DiscountOpenReceiptRequery>

    var globalDiscountIds: String?
    var deletedGlobalDiscountIds: String?
    var comment: String?
    var predefinedTicketId: Long?
    var name: String?
    var bonusToRedeem: Long
    var bonusToEarn: Long
    var maxBonusAmountToRedeem: Long
    /**
     * Set from saveRealTimestamp when filling. On read, true puts syncId into the caller's
     * modified set.
     */
    var isModified: Boolean

    var diningOption: StoredDiningOptionRequery?

    var merchantPublicId: String?
}

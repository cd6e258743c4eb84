/*
 * Declares the requery-persisted shape of an item on an open receipt. Related ids and their change
 * and delete markers are kept as string columns, while discounts and taxes are also exposed as
 * related entity lists.
 */
package com.valsalia.data.entity

import io.requery.Persistable
import java.util.UUID

interface ReceiptItemOpenRequery: Persistable {
    val localUUID: UUID
    var syncId: Long
    var productId: Long
    var name: String?
    var salePrice: Long
    var quantity: Long

    /**
     * These id lists are plain strings, as in the history entity, so they are decoded with the
     * same serialization helpers.
     */
    var optionIds: String?
    var discountIds: String?
    var taxIds: String?

    var deletedOptionIds: String?
    var changedDiscountIds: String?
    var deletedDiscountIds: String?
    var changedTaxIds: String?
    var deletedTaxIds: String?

    var isPrinted: Boolean
    var isVoided: Boolean
    var isWeightItem: Boolean
    var isFreePrice: Boolean
    var primeCost: Long
    var comment: String?
    var productCategoryId: Long?
    var variationId: Long?
    var variationOptionValues: String?
    var oldSyncId: Long?
    var orderNumber: String?
    var receiptOpenOwner: ReceiptOpenRequery

    /**
     * Discounts and taxes are also exposed as read-only lists of link entities, separate from the
     * id string columns.
     */
    val discounts: List<DiscountOpenReceiptItemRequery>
    val taxes: List<TaxOpenReceiptItemRequery>
}

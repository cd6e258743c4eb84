/*
 * Extension checks that decide whether a product or receipt item falls under a BrivoTra, matching
 * either its category ids or its product ids.
 */
package com.valsalia.domain

import app.receipt.ReceiptItemBase2

internal fun BrivoTra.matchesProduct(product: Product): Boolean {
    return this.categoryIds.contains(product.productCategoryId) ||
            this.productIds.contains(product.id)
}

internal fun BrivoTra.matchesReceiptItem(receiptItem: ReceiptItemBase2): Boolean {
    // A receipt item's linkedId is checked against categoryIds and its index against productIds.
    return this.categoryIds.contains(receiptItem.linkedId) ||
            this.productIds.contains(receiptItem.index)
}

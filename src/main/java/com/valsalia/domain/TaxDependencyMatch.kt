/*
 * Tests whether a dining-option tax dependency covers a product or receipt item; a hit in either
 * the category set or the product set is enough.
 */
package com.valsalia.domain

import app.receipt.ReceiptItemBase

fun TaxDependencyOnDiningOption.appliesToProduct(product: Product): Boolean =
    product.productCategoryId in categoriesIds || product.id in productIds

fun TaxDependencyOnDiningOption.appliesToReceiptItem(receiptItem: ReceiptItemBase): Boolean =
    receiptItem.linkedId in categoriesIds || receiptItem.index in productIds

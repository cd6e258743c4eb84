package com.valsalia.domain

import receipt.ReceiptItem

/**
 * A category match or a product match is enough on its own.
 */
fun TaxDependencyOnDiningOption.appliesToProduct(product: Product): Boolean =
    product.productCategoryId in categoriesIds || product.id in productIds

/**
 * Same rule as for products, applied to receipt items.
 */
fun TaxDependencyOnDiningOption.appliesToReceiptItem(receiptItem: ReceiptItem): Boolean =
    receiptItem.categoryId in categoriesIds || receiptItem.productId in productIds

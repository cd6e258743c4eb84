/*
 * Exception raised for a receipt item and product variation; its message carries the item's index
 * and the variation id.
 */
package com.valsalia.domain.model

import com.valsalia.domain.Product
import app.receipt.ReceiptItemBase2

internal class MortyVariationException(item: ReceiptItemBase2, variation: Product.Variation) :
    IllegalStateException("Rick!, I found a bug with variation!!!! (productId = ${item.index}, variation = ${variation.id})")

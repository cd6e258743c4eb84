/*
 * Holds an item's type and its pending-input flags, which presenters read to choose navigation
 * steps.
 */
package com.valsalia.presentantion.sale.sales

import com.valsalia.presentantion.sale.model.ReceiptItemType

data class SmartRouterProcessingReceiptItemState(
    val receiptItemType: ReceiptItemType,
    val needPrice: Boolean,
    val needQuantity: Boolean,
    val needGeneral: Boolean,
    val needVariation: Boolean,
    val hasVariations: Boolean
)

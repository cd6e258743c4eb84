/*
 * Represents each kind of row a receipt list can show as one closed set, where the value fields
 * carry text that is already formatted.
 */
package com.valsalia.presentantion.sale.adapter

import com.valsalia.domain.StockWarning
import app.providers.ReceiptItem

sealed interface ReceiptRow {
    data class Item(val receiptItem: ReceiptItem, val stockWarning: StockWarning?): ReceiptRow
    data class Comment(val comment: String): ReceiptRow
    data class Tax(val value: String): ReceiptRow
    data class Discount(val value: String): ReceiptRow
    /**
     * Fully qualified because the nested Discount row type shadows the domain Discount inside this
     * interface.
     */
    data class RewardDiscount(val discount: com.valsalia.domain.Discount, val value: String): ReceiptRow
    data class Total(val value: String): ReceiptRow
}

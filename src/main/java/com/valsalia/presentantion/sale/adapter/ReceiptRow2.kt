/*
 * Defines the closed set of receipt row kinds as immutable data classes, so a `when` over
 * ReceiptRow2 can be exhaustive without an else branch. Each toString prints the class name
 * without its Row suffix.
 */
package com.valsalia.presentantion.sale.adapter

import com.valsalia.domain.Discount
import com.valsalia.domain.StockWarning
import app.receipt.ReceiptItemBase

sealed interface ReceiptRow2 {

    data class CommentRow(val comment: String) : ReceiptRow2 {
        /**
         * Only the printed label is overridden; the generated equals, hashCode and copy are
         * unchanged.
         */
        override fun toString(): String = "Comment(comment=$comment)"
    }

    data class DiscountRow(val value: String) : ReceiptRow2 {
        override fun toString(): String = "Discount(value=$value)"
    }

    data class ItemRow(val receiptItem: ReceiptItemBase, val stockWarning: StockWarning?): ReceiptRow2 {
        override fun toString(): String = "Item(receiptItem=$receiptItem, stockWarning=$stockWarning)"
    }

    /**
     * Unlike DiscountRow, this row keeps the Discount object as well as its value text.
     */
    data class RewardDiscountRow(val discount: Discount, val value: String) : ReceiptRow2 {
        override fun toString(): String = "RewardDiscount(discount=$discount, value=$value)"
    }

    data class TaxRow(val value: String) : ReceiptRow2 {
        override fun toString(): String = "Tax(value=$value)"
    }

    data class TotalRow(val value: String) : ReceiptRow2 {
        override fun toString(): String = "Total(value=$value)"
    }

}

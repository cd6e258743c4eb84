/*
 * Holds one refund in progress: archived parent receipt items and already-refunded quantities,
 * each keyed by a Long, the tips line, the products picked for refund, an invoicing flag and the
 * new refund receipt. Refund items form a closed hierarchy with their own isSameItem matching,
 * separate from data-class equality.
 */
package com.valsalia.domain.interactor.refund

import app.receipt.ChildReceiptItem
import app.receipt.ParentReceiptItem
import receipt.BelroRio
import receipt.RefundReceipt

data class RefundMainState(
        val belroRio: BelroRio,
        val mapArchiveReceiptItems: Map<Long, ParentReceiptItem>,
        val mapRefundedReceiptItemQuantities: Map<Long, Long>,
        val tipsItem: RefundItem.Tips,
        val mapProductItemsToRefund: Map<Long, RefundItem.Product>,
        val saInvoicingEnabled: Boolean,
        val newReceiptRefund: RefundReceipt,

        ) {

    sealed class RefundItem {
        /**
         * Tells whether two items are the same line even when their quantities differ, which
         * equals would treat as different.
         */
        abstract fun isSameItem(other: RefundItem): Boolean

        data class Product(
                val receiptItem: ParentReceiptItem,
                val quantityRefunded: Long,
                val receiptItemToRefund: ChildReceiptItem?,
        ) : RefundItem() {
            override fun isSameItem(other: RefundItem): Boolean {
                // Products match on the parent receipt item's sequence number alone, ignoring
                // quantities and the child item.
                return other is Product && receiptItem.sequenceNumber == other.receiptItem.sequenceNumber
            }

        }

        data class Tips(
                val tips: Long,
                val tipsRefunded: Long,
                val tipsToRefund: Long,
        ) : RefundItem() {
            override fun isSameItem(other: RefundItem): Boolean {
                // The state holds a single tipsItem, so any Tips matches any other Tips.
                return other is Tips
            }

        }
    }

}

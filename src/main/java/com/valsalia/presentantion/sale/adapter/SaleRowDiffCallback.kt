/*
 * DiffUtil callback over two lists of ReceiptRow2 rows: item rows match by receiptItem.localUUID,
 * reward discount rows by discount.id, any other rows by class alone, and contents match by
 * equals.
 */
package com.valsalia.presentantion.sale.adapter

import androidx.recyclerview.widget.DiffUtil

internal class SaleRowDiffCallback(
    old: List<Any>,
    new: List<Any>
) : DiffUtil.Callback() {
    private var oldList: List<Any> = old
    private var newList: List<Any> = new

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Every element must be a ReceiptRow2, despite the List<Any> type, or the cast throws.
        val o = oldList[oldItemPosition] as ReceiptRow2
        val n = newList[newItemPosition] as ReceiptRow2
        return when {
            o is ReceiptRow2.ItemRow && n is ReceiptRow2.ItemRow ->
                o.receiptItem.localUUID == n.receiptItem.localUUID
            o is ReceiptRow2.RewardDiscountRow && n is ReceiptRow2.RewardDiscountRow ->
                o.discount.id == n.discount.id
            else -> o::class == n::class
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}

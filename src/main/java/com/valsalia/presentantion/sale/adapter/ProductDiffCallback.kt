/*
 * Tells DiffUtil how two snapshots of the product list differ. Items match by id. A matched item
 * keeps its contents only if the Product, its marked state and its highlight spans are all
 * unchanged.
 */
package com.valsalia.presentantion.sale.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valsalia.domain.Product

class ProductDiffCallback(
    private val oldList: List<Product>,
    private val newList: List<Product>,
    private val oldMarkedProducts: Set<Long>,
    private val newMarkedProducts: Set<Long>,
    private val oldSpans: Map<Any, List<Pair<Int, Int>>>,
    private val newSpans: Map<Any, List<Pair<Int, Int>>>
) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        val oldItemMarked = oldMarkedProducts.contains(oldItem.id)
        val newItemMarked = newMarkedProducts.contains(newItem.id)
        // A row is redrawn even when its Product is equal, if it becomes marked or unmarked or its
        // spans change. For example, adding id 7 to the marked set makes product 7's row differ.
        // Spans are compared as lists, and both null counts as equal.
        return oldItem == newItem && oldItemMarked == newItemMarked && oldSpans[oldItem.id] == newSpans[newItem.id]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Identity is the id alone, so a product whose fields changed is still treated as the same
        // item, and DiffUtil can report it as moved or changed instead of removed and inserted.
        return oldItem.id == newItem.id
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

}

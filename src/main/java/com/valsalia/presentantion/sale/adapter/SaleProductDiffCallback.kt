/*
 * Tells DiffUtil how two product lists differ. Rows are matched by product id, and a matched row
 * counts as changed when the product itself, its marked state or its highlight spans differ. A
 * product with no span entry on either side compares equal, since both lookups give null.
 */
package com.valsalia.presentantion.sale.adapter

import androidx.recyclerview.widget.DiffUtil
import com.valsalia.domain.Product

class SaleProductDiffCallback(
    private val oldList: List<Product>,
    private val newList: List<Product>,
    private val oldMarkedProducts: Set<Long>,
    private val newMarkedProducts: Set<Long>,
    private val oldSpans: Map<Long, List<Any>>,
    private val newSpans: Map<Long, List<Any>>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldProduct = oldList[oldItemPosition]
        val newProduct = newList[newItemPosition]

        return oldProduct == newProduct &&
                oldMarkedProducts.contains(oldProduct.id) == newMarkedProducts.contains(newProduct.id) &&
                oldSpans[oldProduct.id] == newSpans[newProduct.id]
    }
}

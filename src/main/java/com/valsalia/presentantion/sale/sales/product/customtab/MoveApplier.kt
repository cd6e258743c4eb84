package com.valsalia.presentantion.sale.sales.product.customtab

import com.valsalia.domain.ItemAccessors

/**
 * Uses the same remove-then-insert as ReorderCalculator.moveItem, so replaying its moves on a copy
 * of its input reproduces its result.
 */
fun List<IndexMove>.applyMoves(list: MutableList<ItemAccessors>) {
    for (step in this) {
        list.add(step.to, list.removeAt(step.from))
    }
}

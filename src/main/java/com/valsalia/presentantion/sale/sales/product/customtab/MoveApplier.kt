/*
 * Replays index moves in order, removing then reinserting each element.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

fun <T> applyMoves(moves: List<IndexMove>, list: MutableList<T>) {
    for (step in moves) {
        list.add(step.to, list.removeAt(step.from))
    }
}

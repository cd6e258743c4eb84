package com.valsalia.presentantion.sale.sales.product.customtab

/**
 * One remove-then-insert step of a reorder: the item at [from] is taken out and put back at [to].
 */
data class IndexMove(val from: Int, val to: Int)

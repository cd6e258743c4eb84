package com.valsalia.presentantion.sale.sales.product.customtab

import com.valsalia.domain.ItemAccessors

/**
 * Result of a reorder: the resulting items and the moves made.
 */
data class MoveSequence(
    val result: List<ItemAccessors>,
    val moves: List<IndexMove>
)

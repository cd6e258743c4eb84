/*
 * Holds one drag's items by grid position, its endpoints, the dominant axis and a signed step.
 */
package com.valsalia.presentantion.sale.sales.product.customtab

import com.valsalia.domain.TabItem

internal data class ReorderContext(
    val byPosition: Map<Int, TabItem>,
    val draggedFromPosition: Int,
    val targetPosition: Int,
    val dragAxis: Axis,
    val forwardStep: Int
)

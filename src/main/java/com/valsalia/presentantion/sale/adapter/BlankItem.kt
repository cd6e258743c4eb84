package com.valsalia.presentantion.sale.adapter

import com.valsalia.domain.ItemSource
import com.valsalia.domain.TabItem

/** An empty slot of the custom-tab grid, at its 0-based index. */
data class BlankItem(val index: Int) : ItemSource

/**
 * Identity of a grid slot's content for diffing: a tab item's id, a blank slot's index; any other
 * item stands for itself.
 */
internal fun ItemSource.itemKey(): Any = when (this) {
    is TabItem -> id
    else -> this
}

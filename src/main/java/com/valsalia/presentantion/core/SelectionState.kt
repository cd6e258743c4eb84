/*
 * Selection outcome: no item, an action, or a possibly null item.
 */
package com.valsalia.presentantion.core

sealed interface SelectionState {
    data object NoItem : SelectionState
    data object Action : SelectionState
    data class Item(val item: Any?) : SelectionState
}

package com.valsalia.presentantion.sale.adapter

/**
 * A grid cell whose action controls can be hidden, e.g. while it is being dragged.
 */
interface ActionVisibility {
    fun setActionVisible(visible: Boolean)
}

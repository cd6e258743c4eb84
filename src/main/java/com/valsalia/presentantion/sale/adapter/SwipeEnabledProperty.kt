/*
 * Boolean delegate behind the manager's swipe flag: a changed value is applied to both swipe
 * directions of every tracked layout.
 */
package com.valsalia.presentantion.sale.adapter

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class SwipeEnabledProperty(
    initialValue: Boolean,
    private val manager: RecyclerViewSwipeItemManager
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (oldValue != newValue) {
            for (layout in manager.openLayouts) {
                layout.setLeftSwipeEnabled(newValue)
                layout.setRightSwipeEnabled(newValue)
            }
        }

        // This runs even when false was already set, so assigning false always resets every
        // tracked layout.
        if (!newValue) {
            manager.closeAll()
        }
    }
}

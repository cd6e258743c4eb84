/*
 * Turns a tab item into its id and passes any other item source through unchanged.
 */
package com.valsalia.presentantion.sale.adapter

import com.valsalia.domain.ItemSource
import com.valsalia.domain.TabItem

abstract class SaleItemUnwrapper {
    companion object {
        @JvmStatic
        fun unwrap(item: ItemSource): Any {
            if (item is TabItem) return item.id
            return item
        }
    }
}

/*
 * Gives a tab item its id as its key, and any other item is its own key.
 */
package com.valsalia.presentantion.sale.adapter

import com.valsalia.domain.ItemAccessors
import com.valsalia.domain.TabItem

fun itemKey(item: ItemAccessors): Any {
    return when (item) {
        is TabItem -> item.id
        else -> item
    }
}

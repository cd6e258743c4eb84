/*
 * Orders tab items by ascending position through compareValues, for sorting loaded tab items.
 */
package com.valsalia.data.repository.requery

import com.valsalia.domain.TabItem

import kotlin.comparisons.compareValues

class TabItemComparator : Comparator<TabItem> {
    override fun compare(a: TabItem, b: TabItem): Int {
        return compareValues(a.position, b.position)
    }
}

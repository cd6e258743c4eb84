/*
 * Orders kitchen categories by their names alone, leaving the string ordering to the supplied
 * comparator.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.KitchenCategory

class CategoryNameComparator(private val comparator: Comparator<String>) : Comparator<KitchenCategory> {
    override fun compare(o1: KitchenCategory, o2: KitchenCategory): Int {
        return comparator.compare(o1.name, o2.name)
    }
}

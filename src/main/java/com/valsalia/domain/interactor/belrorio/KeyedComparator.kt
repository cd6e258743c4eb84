/*
 * Orders kitchen categories by their name string, delegating the comparison to whichever string
 * comparator is supplied.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.KitchenCategory

internal class KeyedComparator(private val comparator: Comparator<String>) : Comparator<KitchenCategory> {
    override fun compare(o1: KitchenCategory, o2: KitchenCategory): Int {
        return comparator.compare(o1.name, o2.name)
    }
}

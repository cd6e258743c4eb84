/*
 * Orders taxes by name, delegating the string comparison to the supplied comparator.
 */
package com.valsalia.domain.interactor.settings.tax

import com.valsalia.domain.Tax

class TaxNameComparator(
        private val comparator: Comparator<String>) : Comparator<Tax> {
    override fun compare(o1: Tax, o2: Tax): Int {
        return comparator.compare(o1.name, o2.name)
    }
}

/*
 * Orders lookup-table countries by the natural ordering of their names, as used to sort the
 * editing country list.
 */
package com.valsalia.domain.interactor.customer

import com.valsalia.domain.service.LookupTables
import kotlin.comparisons.compareValues

class SortedItemComparator : Comparator<LookupTables.Country> {
    override fun compare(o1: LookupTables.Country, o2: LookupTables.Country): Int =
        compareValues(o1.name, o2.name)
}

/*
 * Orders product variations by ascending virtualOrdering, so a variation with ordering 1 sorts
 * before one with 3.
 */
package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.Product

import kotlin.comparisons.compareValues

class ValueComparator() : Comparator<Product.Variation> {
    override fun compare(o1: Product.Variation, o2: Product.Variation): Int {
        return compareValues(o1.virtualOrdering, o2.virtualOrdering)
    }
}

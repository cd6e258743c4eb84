/*
 * Orders entries by the virtualOrdering of the variation keyed by the entry's key as a string, so
 * key 5 looks up "5".
 */
package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.Product

import kotlin.comparisons.compareValues

class MapEntryComparator(private val product: Product) : Comparator<Map.Entry<Long, String>> {
    override fun compare(o1: Map.Entry<Long, String>, o2: Map.Entry<Long, String>): Int {
        // A missing variation, or a null variations map, counts as ordering 0.
        return compareValues(product.variations?.get(o1.key.toString())?.virtualOrdering ?: 0L, product.variations?.get(o2.key.toString())?.virtualOrdering ?: 0L)
    }
}

/*
 * Orders products by name, leaving the string comparison to the supplied comparator, such as
 * case-insensitive order.
 */
package com.valsalia.domain.interactor.settings.tax

import com.valsalia.domain.Product

class ItemNameComparator(private val comparator: Comparator<String>) : Comparator<Product> {

    override fun compare(o1: Product, o2: Product): Int {
        return comparator.compare(o1.name, o2.name)
    }
}

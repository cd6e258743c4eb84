/*
 * Orders products by comparing only their names with the supplied string comparator.
 */
package com.valsalia.domain.paginator.datasource

import com.valsalia.domain.Product

class ProductNameComparator(private val comparator: Comparator<String>) :
    Comparator<Product> {

    override fun compare(o1: Product, o2: Product): Int {
        // Products with equal names compare as zero, whatever their other fields.
        return comparator.compare(o1.name, o2.name)
    }
}

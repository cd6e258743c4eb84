/*
 * Compares products by sortOrder() ascending; compareValues ranks a null result below any value.
 */
package com.valsalia.data.repository.requery

import com.valsalia.domain.Product
import kotlin.comparisons.compareValues

class ProductOrderComparator : Comparator<Product> {

    override fun compare(a: Product, b: Product): Int {
        return compareValues(a.sortOrder(), b.sortOrder())
    }
}

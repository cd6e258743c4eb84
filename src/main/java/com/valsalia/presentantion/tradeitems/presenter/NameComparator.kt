/*
 * Orders categories by name regardless of case, lowercasing with Locale.ROOT so the order does not
 * depend on the device language.
 */
package com.valsalia.presentantion.tradeitems.presenter

import com.valsalia.domain.ProductCategory

import java.util.Locale

import kotlin.comparisons.compareValues

class NameComparator() : Comparator<ProductCategory> {
    override fun compare(o1: ProductCategory, o2: ProductCategory): Int {
        return compareValues(o1.name.lowercase(Locale.ROOT), o2.name.lowercase(Locale.ROOT))
    }
}

/*
 * Orders sale items by name() alone, leaving the string ordering, such as case handling, to the
 * supplied comparator.
 */
package com.valsalia.domain.interactor.items

internal class NameComparator(
    private val comparator: Comparator<String>,
) : Comparator<ObserveSaleItemsByFilterCase.SaleItem> {
    override fun compare(o1: ObserveSaleItemsByFilterCase.SaleItem, o2: ObserveSaleItemsByFilterCase.SaleItem): Int =
        comparator.compare(o1.name(), o2.name())
}

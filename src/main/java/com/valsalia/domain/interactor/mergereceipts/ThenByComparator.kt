package com.valsalia.domain.interactor.mergereceipts

import receipt.OpenReceipt

/**
 * Falls back to ordering by receipt number, descending, when the wrapped comparator finds a tie.
 */
class ThenByComparator(
    private val comparator: Comparator<OpenReceipt>
) : Comparator<OpenReceipt> {

    override fun compare(o1: OpenReceipt, o2: OpenReceipt): Int {
        val initialValue = comparator.compare(o1, o2)
        return if (initialValue != 0) {
            initialValue
        } else {
            // The arguments are swapped so a higher number sorts first. For example, numbers 3 and
            // 5 order as 5, 3.
            compareValues(
                o2.sequenceNumber,
                o1.sequenceNumber
            )
        }
    }
}

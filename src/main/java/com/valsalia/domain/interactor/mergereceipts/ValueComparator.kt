/*
 * Orders open receipts by ascending createdAt; equal values tie, leaving their order to any
 * wrapping comparator such as ThenByComparator.
 */
package com.valsalia.domain.interactor.mergereceipts

import receipt.OpenReceipt

class ValueComparator : Comparator<OpenReceipt> {

    override fun compare(o1: OpenReceipt, o2: OpenReceipt) = compareValues(
        o1.createdAt,
        o2.createdAt
    )
}

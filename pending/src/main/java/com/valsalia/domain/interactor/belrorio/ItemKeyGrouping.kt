/*
 * Groups receipt payments by their key, for Grouping operations such as eachCount, fold or
 * aggregate; the source is re-iterated on each pass.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.PaymentRecord.Archive.ReceiptPayment
import kotlin.collections.Grouping

private class ItemKeyGrouping(private val source: Iterable<ReceiptPayment>) :
    Grouping<ReceiptPayment, Any?> {
    override fun keyOf(element: ReceiptPayment): Any? {

        return element.key
    }

    override fun sourceIterator() =
        source.iterator()
}

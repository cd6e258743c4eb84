/*
 * Groups saved connected payments by their savedAt value, so payments with equal timestamps share
 * one key in Kotlin Grouping operations such as eachCount or fold.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.Payment2
import kotlin.collections.Grouping

internal class PaymentKeyGrouping(
    private val source: Iterable<Payment2.ConnectedPayment.SavedConnectedPayment>
) : Grouping<Payment2.ConnectedPayment.SavedConnectedPayment, Long> {

    override fun keyOf(element: Payment2.ConnectedPayment.SavedConnectedPayment): Long =
        element.savedAt

    override fun sourceIterator(): Iterator<Payment2.ConnectedPayment.SavedConnectedPayment> =
        source.iterator()
}

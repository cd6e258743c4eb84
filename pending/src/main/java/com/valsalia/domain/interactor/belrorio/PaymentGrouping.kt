/*
 * Makes saved connected payments usable with Kotlin's Grouping operations such as eachCount, fold
 * or aggregate, with the savedAt timestamp as the key.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.Payment2
import kotlin.collections.Grouping

/**
 * Groups [payments] by [Payment2.ConnectedPayment.SavedConnectedPayment.savedAt].
 */
internal class PaymentGrouping(
    private val payments: Iterable<Payment2.ConnectedPayment.SavedConnectedPayment>,
) : Grouping<Payment2.ConnectedPayment.SavedConnectedPayment, Long> {
    /**
     * Returns a new iterator from the wrapped Iterable on each call.
     */
    override fun sourceIterator(): Iterator<Payment2.ConnectedPayment.SavedConnectedPayment> =
        payments.iterator()

    /**
     * Payments with equal savedAt values fall into one group.
     */
    override fun keyOf(value: Payment2.ConnectedPayment.SavedConnectedPayment): Long = value.savedAt
}

/*
 * Exposes the split refund payment items to Grouping, supplying their iterator and keying each
 * item by paymentTypeId.
 */
package com.valsalia.domain.interactor.receipt_archive

import pj.PaymentModel

internal class SplitPaymentIterable(
        private val source: Iterable<PaymentModel.Item.Refund>
) : Grouping<PaymentModel.Item.Refund, Any?> {

    override fun sourceIterator() = source.iterator()

    override fun keyOf(value: PaymentModel.Item.Refund) = value.paymentTypeId()
}

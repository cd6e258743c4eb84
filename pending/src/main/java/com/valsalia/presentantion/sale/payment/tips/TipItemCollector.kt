/*
 * Reacts to each payment state result by finding the open payment item for the view model's
 * paymentId. When that item has tips enabled, it stores the item's amount as tipAmount and starts
 * payment.
 */
package com.valsalia.presentantion.sale.payment.tips

import com.valsalia.domain.interactor.sale.PaymentStateInteractor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class TipItemCollector(private val model: AddTipViewModel): FlowCollector<PaymentStateInteractor.PaymentStateResult> {

    override suspend fun emit(value: PaymentStateInteractor.PaymentStateResult) {
        model.apply {
            val payments = value.paymentState.paymentItems
            val itemId = paymentId
            // Picks the first open item with the matching id; a null paymentId matches any open
            // item, e.g. [closed A, open B] selects B.
            val tip = payments.find { payment ->
                (payment.paymentId == itemId || itemId == null) && !payment.isClosed
            }
            if (tip != null && tip.isTipEnabled) {
                mutableState.update { it.copy(tipAmount = tip.amount) }
                // Passes whether the payment state holds more than one item, counting closed ones.
                startPaymentFor(payments.size > 1)
            }
        }
    }
}

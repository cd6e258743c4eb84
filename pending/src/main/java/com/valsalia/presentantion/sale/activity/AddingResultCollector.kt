/*
 * Turns each result of adding an item to the current receipt into an animation call on the model's
 * sale item animator notifier.
 */
package com.valsalia.presentantion.sale.activity

import com.valsalia.domain.interactor.sale.ObserveItemAddingToCurrentReceiptCase
import kotlinx.coroutines.flow.FlowCollector

class AddingResultCollector(private val model: SaleViewModel) : FlowCollector<ObserveItemAddingToCurrentReceiptCase.Result> {

    /**
     * Only the notifier is called here; the model's state is not changed.
     */
    override suspend fun emit(value: ObserveItemAddingToCurrentReceiptCase.Result) {
        when (value) {
            ObserveItemAddingToCurrentReceiptCase.Result.ADDED -> model.saleItemAnimatorNotifier.animateAdded()
            ObserveItemAddingToCurrentReceiptCase.Result.NOT_ADDED -> model.saleItemAnimatorNotifier.animateNotAdded()
        }
    }
}

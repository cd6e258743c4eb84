/*
 * Copies a payment types result into the view model state, and logs each time data arrives.
 */
package com.valsalia.presentantion.sale.payment

import analytics.EventLoggerRegistry
import com.valsalia.domain.interactor.sale.ObservePaymentTypesWithRoundedCashAmountCase
import kotlinx.coroutines.flow.update

internal fun PaymentViewModel.applyPaymentTypes(it: ObservePaymentTypesWithRoundedCashAmountCase.Result) {
    EventLoggerRegistry.instance.logWithTag(
        "PaymentViewModel",
        "On data received"
    )
    mutableState.update { state ->
        state.copy(
            bankNoteValues = it.bankNoteValues,
            total = it.receipt.calculation.total,
            roundedCashAmount = it.roundedCashAmount,
            cashAmount = it.roundedCashAmount,
            types = it.types,
            status = if (state.status == PaymentViewModel.State.Status.NONE) PaymentViewModel.State.Status.INITIALIZED else state.status,
            receipt = it.receipt,
            fiscalIntegration = it.fiscalIntegration,
            isPaymentReady = true
        )
    }
}

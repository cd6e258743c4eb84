/*
 * Saves a transaction state request built from the transaction's amount, request, tip and
 * cashback, then returns the latest processing receipt state from its repository.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.model.ProcessingReceiptState
import app.state.PaymentSystemTransaction

private suspend fun RunOrGetTransactionStatusCase.stateResultObservable(
    state: PaymentSystemTransaction
): ProcessingReceiptState {
    externalPaymentSystemStateRepository.saveExtPaymentSystemState(
        PaymentSystemTransaction.TransactionStateRequest(
            amount = state.amount,
            request = state.request,
            tipAmount = state.tipAmount,
            cashback = state.cashback,
        )
    )
    // Both calls suspend and run in sequence, so the receipt state is read only after the save
    // returns.
    return processingReceiptStateRepository.getLatest()
}

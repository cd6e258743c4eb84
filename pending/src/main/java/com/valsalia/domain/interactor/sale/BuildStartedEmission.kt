/*
 * Builds a Started result from a payment-system transaction, copying its payment method, amount
 * and tip, and asking provideReader for the reader that matches the request's payment method.
 */
package com.valsalia.domain.interactor.sale

import app.state.PaymentSystemTransaction

private suspend fun RunOrGetTransactionStatusCase.buildStartedEmission(state: PaymentSystemTransaction) =
    RunOrGetTransactionStatusCase.Result2.Started(
        paymentMethod = state.request.paymentMethod,
        amount = state.amount,
        tipAmount = state.tipAmount,
        reader = provideReader(state.request.paymentMethod),
    )

/*
 * Forwards a receipt state, payment result and transaction to parseResponse; both nullable
 * arguments are forced non-null, so either one being null throws NullPointerException before
 * parsing.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.service.PaymentSystemService.PaymentResult
import app.state.PaymentSystemTransaction

private suspend fun RunOrGetTransactionStatusCase.stateResultObservable2(
    receiptState: ProcessingReceiptState?,
    result: PaymentResult?,
    state: PaymentSystemTransaction
) = parseResponse(receiptState!!, result!!, state)

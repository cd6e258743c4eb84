/*
 * Records ArchiveAction as the payment transaction state in the API refund state repository.
 */
package com.valsalia.domain.interactor.belrorio

import app.state.PaymentTransactionState

private suspend inline fun PerformRefundCase.saveArchiveAction() {
    apiRefundTransactionStateRepository.saveMethod(PaymentTransactionState.ArchiveAction)
}

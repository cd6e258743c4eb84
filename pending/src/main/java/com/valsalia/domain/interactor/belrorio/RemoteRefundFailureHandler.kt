/*
 * Saves an error refund state holding the thrown cause when a remote refund fails.
 */
package com.valsalia.domain.interactor.belrorio

import app.state.PaymentTransactionState

private suspend fun PerformRefundCase.handleRemoteRefundFailure(throwable: Throwable) {
    apiRefundTransactionStateRepository.saveMethod(
        PaymentTransactionState.Error(
            throwable
        )
    )
}

/*
 * Saves the refund transaction state as an error that wraps the given throwable.
 */
package com.valsalia.domain.interactor.belrorio

import app.state.PaymentTransactionState

private suspend fun PerformRefundCase.handleValsaliaRefundError(throwable: Throwable) {
    apiRefundTransactionStateRepository.saveMethod(
        PaymentTransactionState.Error(
            throwable
        )
    )
}

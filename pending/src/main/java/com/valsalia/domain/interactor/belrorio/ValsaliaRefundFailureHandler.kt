/*
 * Saves an error refund state with no cause attached, unlike the handlers that take a throwable.
 */
package com.valsalia.domain.interactor.belrorio

import app.state.PaymentTransactionState

private suspend fun PerformRefundCase.handleValsaliaRefundFailure() {
    apiRefundTransactionStateRepository.saveMethod(
        PaymentTransactionState.Error()
    )
}

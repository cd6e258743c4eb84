/*
 * Marks the payment entry as in progress by saving the InProgress processing state through the
 * refund case's repository.
 */
package com.valsalia.domain.interactor.belrorio

import app.ui.state.PaymentProcessingState

private class ApiRefundSetInProgress(
    private val performRefundCase: PerformRefundCase
) {

    suspend operator fun invoke() =
        performRefundCase.paymentEntryRepository.saveEntry(PaymentProcessingState.InProgress)
}

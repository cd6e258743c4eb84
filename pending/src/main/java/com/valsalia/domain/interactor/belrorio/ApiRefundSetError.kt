/*
 * Records a refund failure by saving, through the refund case's payment entry repository, an Error
 * processing state that wraps the given throwable.
 */
package com.valsalia.domain.interactor.belrorio

import app.ui.state.PaymentProcessingState

private class ApiRefundSetError(
    private val performRefundCase: PerformRefundCase,
    private val throwable: Throwable
) {

    suspend operator fun invoke() =
        performRefundCase.paymentEntryRepository.saveEntry(PaymentProcessingState.Error(throwable))
}

/*
 * Records a refund failure by saving an Error processing state, built without a throwable, through
 * the refund case's repository.
 */
package com.valsalia.domain.interactor.belrorio

import app.ui.state.PaymentProcessingState

private class ValsaliaRefundSetError(
    private val performRefundCase: PerformRefundCase
) {

    suspend operator fun invoke() =
        performRefundCase.paymentEntryRepository.saveEntry(PaymentProcessingState.Error())
}

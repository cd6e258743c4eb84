/*
 * Marks the payment entry finished by saving a Finished processing state that carries the refunded
 * payment's type, through the refund case's payment entry repository.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.Payment2
import app.ui.state.PaymentProcessingState

private class ValsaliaRefundSetFinished(
    private val performRefundCase: PerformRefundCase,
    private val refundPayment: Payment2.ConnectedPayment.SavedConnectedPayment
) {

    suspend operator fun invoke() =
        performRefundCase.paymentEntryRepository.saveEntry(PaymentProcessingState.Finished(refundPayment.paymentType))
}

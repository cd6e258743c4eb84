package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.repository.PaymentEntryRepository
import app.ui.state.PaymentProcessingState

/**
 * Binds a refund case to the failure it raised.
 */
internal class RefundErrorSaver(
    private val performRefundCase: PerformRefundCase,
    private val throwable: Throwable,
) {
    suspend fun saveRefundError() {

        val repository: PaymentEntryRepository = performRefundCase.paymentEntryRepository
        // Records the failure as an Error processing state wrapping the throwable, through the
        // refund case's payment entry repository.
        repository.saveEntry(
            state = PaymentProcessingState.Error(throwable)
        )
    }
}

/*
 * Collects the payment-started observable as a flow and applies each flag, while an upstream error
 * is logged and ends the collection.
 */
package com.valsalia.presentantion.sale.payment

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.rx2.asFlow

internal suspend fun PaymentViewModel.observePaymentStarted() {
    paymentStartedUseCase.observe().asFlow()
        .catch { e -> logPaymentStartedError(e) }
        .collectLatest { applyPaymentStarted(it) }
}

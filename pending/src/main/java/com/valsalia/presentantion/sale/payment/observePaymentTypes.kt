/*
 * Applies each payment types result to the state, while an upstream error is logged and the flow
 * then completes without further updates.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.domain.interactor.observableAsFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaymentViewModel.observePaymentTypes() {
    paymentTypesUseCase.observableAsFlow()
        .catch { e -> logPaymentTypesError(e) }
        .collectLatest { applyPaymentTypes(it) }
}

/*
 * Feeds each redemption state result into applyRedemptionState, while an upstream error is only
 * logged and ends the collection.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.domain.interactor.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaymentViewModel.observeRedemptionState() {
    redemptionStateUseCase
        .asFlow()
        .catch { e -> logRedemptionStateError(e) }
        .collectLatest { applyRedemptionState(it) }
}

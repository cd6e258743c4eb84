/*
 * Copies reward redemption availability, applied reward discounts and the finalisation-in-progress
 * flag into the view model state, leaving all other fields untouched.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.domain.interactor.rewards.ObserveRewardRedemptionStateCase
import kotlinx.coroutines.flow.update

internal fun PaymentViewModel.applyRedemptionState(redemptionState: ObserveRewardRedemptionStateCase.Result) {
    mutableState.update { state ->
        state.copy(
            isRedeemCodeAvailable = redemptionState.isRedeemCodeAvailable,
            appliedRewardDiscounts = redemptionState.appliedRewardDiscounts,
            isFinalisationInProgress = redemptionState.finalisationInProgress,
        )
    }
}

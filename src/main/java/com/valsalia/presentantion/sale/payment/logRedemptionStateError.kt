/*
 * Catch-block logger for the redemption state flow, which reports the error through Timber and
 * emits no replacement value.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.domain.interactor.rewards.ObserveRewardRedemptionStateCase
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<ObserveRewardRedemptionStateCase.Result>.logRedemptionStateError(
    e: Throwable,
) {
    Timber.e(e)
}

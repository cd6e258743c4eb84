/*
 * Adapts a collector of booleans to receive reward redemption results. It forwards each result's
 * finalisationInProgress flag as one emission per result, without filtering repeats.
 */
package com.valsalia.presentantion.sale.payment.split

import com.valsalia.domain.interactor.rewards.ObserveRewardRedemptionStateCase

import kotlinx.coroutines.flow.FlowCollector

internal class FinalisationInProgressCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>,
) : kotlinx.coroutines.flow.FlowCollector<ObserveRewardRedemptionStateCase.Result> {
    override suspend fun emit(value: ObserveRewardRedemptionStateCase.Result) {
        collector.emit(value.finalisationInProgress)
    }
}

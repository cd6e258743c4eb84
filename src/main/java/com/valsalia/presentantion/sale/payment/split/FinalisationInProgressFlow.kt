/*
 * A cold Flow of booleans: each collect starts a fresh upstream collection and passes the values
 * through FinalisationInProgressCollector, so it behaves like map.
 */
package com.valsalia.presentantion.sale.payment.split

import com.valsalia.domain.interactor.rewards.ObserveRewardRedemptionStateCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FinalisationInProgressFlow(
    private val upstream: Flow<ObserveRewardRedemptionStateCase.Result>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FinalisationInProgressCollector(collector))
    }
}

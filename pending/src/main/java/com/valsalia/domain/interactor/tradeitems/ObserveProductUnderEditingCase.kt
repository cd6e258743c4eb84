/*
 * Streams the trade definition currently under editing as a nullable Flow by adapting the
 * repository's Rx stream to coroutines and unwrapping each emission's value; the Unit parameter is
 * ignored.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.interactor.FlowUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import repository.TradeItemRepository

open class ObserveProductUnderEditingCase(
    private val tradeItemRepository: TradeItemRepository,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, TradeDefinition?>(dispatcher) {
    override fun createFlow(param: Unit): Flow<TradeDefinition?> {
        return tradeItemRepository.activeDefinition().asFlow().map { it.value }
    }
}

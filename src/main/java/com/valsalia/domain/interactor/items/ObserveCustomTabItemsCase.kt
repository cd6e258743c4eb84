/*
 * Produces a stream of tab items for one custom placement by merging two change notifiers. It
 * fires once when collection starts, then reloads from the repository each time either notifier
 * signals.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.Placement
import com.valsalia.domain.TabItem
import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.repository.SaleRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import signals.UnitSignal
import signals.UnitSignalBus

class ObserveCustomTabItemsCase(
    private val saleItemsCustomTabRepository: SaleRepository,
    private val saleTabItemsChangeNotifier: UnitSignal,
    private val tabStateChangeNotifier: UnitSignalBus,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Placement.Custom, List<TabItem>>(dispatcher) {

    override fun createFlow(param: Placement.Custom): Flow<List<TabItem>> {
        return merge(
            saleTabItemsChangeNotifier.flow,
            tabStateChangeNotifier.flow
        )
            // Trigger an initial load before any change notification arrives
            .onStart { emit(Unit) }
            .mapLatest {
                // Because this runs inside mapLatest, a newer signal cancels a load that is still
                // pending, so only the result for the latest signal is emitted.
                saleItemsCustomTabRepository.markSaleSynced(param)
            }
    }
}

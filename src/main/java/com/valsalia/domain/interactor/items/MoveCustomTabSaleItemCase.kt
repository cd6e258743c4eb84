package com.valsalia.domain.interactor.items

import com.valsalia.domain.Placement.Custom
import com.valsalia.domain.TabItem
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.SaleRepository
import kotlinx.coroutines.CoroutineDispatcher
import signals.UnitSignalBus

/**
 * This class is an implementation of [UseCase] that represents a use case for
 * moving sale items to the custom tab [Param.tab]; fails if that tab cannot be found.
 */
open class MoveCustomTabSaleItemCase(
        customTabRepository: SaleRepository,
        onTabStateChangeCommunicator: UnitSignalBus,
        dispatcher: CoroutineDispatcher
) : UseCase<MoveCustomTabSaleItemCase.Param, Unit>(dispatcher) {

    private val repository = customTabRepository
    private val tabStateChangeNotifier = onTabStateChangeCommunicator

    override suspend fun execute(param: Param): Unit = with(param) {
        // An empty item list returns before any lookup, so a missing tab is not reported and no
        // state change is notified.
        if (items.isEmpty()) return
        val saves = repository.getAllSales()
        // The notifier runs only after deleteSales returns.
        saves.firstOrNull { it.id == tab.id }?.let {
            repository.deleteSales(items)
            tabStateChangeNotifier.emit()
        } ?: throw IllegalStateException("Cannot find tab")
    }

    data class Param(val items: List<TabItem>, val tab: Custom)

}

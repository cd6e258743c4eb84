/*
 * Moves one tab a single slot left or right. Repository sales are turned into a map by reindex,
 * whose key order gives each tab's position; the tab is swapped with its neighbour there and the
 * map is saved. Then the tab processor's actualizeCurrentTab runs, and the change signal fires
 * last.
 */
package com.valsalia.domain.interactor.items

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.processor.reindex
import com.valsalia.domain.interactor.processor.swapPositions
import com.valsalia.domain.interactor.processor.TabProcessor
import com.valsalia.domain.repository.SaleRepository
import java.util.UUID
import kotlinx.coroutines.rx2.rxCompletable
import signals.UnitSignalBus
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * This class is an implementation of [CompletableUseCase] that represents a use case for
 * moving custom tab left or right by [Direction]
 */
open class MoveSaleItemTabCase(
        saleItemsCustomTabRepository: SaleRepository,
        private val tabProcessor: TabProcessor,
        private val tabStateChangeNotifier: UnitSignalBus,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : CompletableUseCase<MoveSaleItemTabCase.Param>(threadExecutor, postExecutionThread) {

    private val repository = saleItemsCustomTabRepository

    override fun buildUseCaseObservable(param: Param) = rxCompletable(dispatcher) {
        val savesMap = repository
                .clearSales()
                .reindex()


        val indexes = savesMap.keys.toList()

        // Offset added to the tab's position in the key list.
        val index = when (param.direction) {
            Direction.LEFT -> -1
            Direction.RIGHT -> 1
        }

        val currentIndex = indexes.indexOfFirst { it.id == param.tabId }

        // At either end getOrNull yields null, e.g. LEFT at index 0 asks for -1, so the map is
        // saved unchanged.
        val moveToIndex = indexes.getOrNull(currentIndex + index)?.id

        val newMap = if (moveToIndex != null) savesMap.swapPositions(param.tabId, moveToIndex) else savesMap

        repository.saveSaleMetadata(newMap)

    }.andThen(tabProcessor.actualizeCurrentTab()).doOnComplete {
        // Runs only after saving and actualizeCurrentTab both complete; an error from either skips
        // the signal.
        notifyStateChanged()
    }

    private fun notifyStateChanged() {
        tabStateChangeNotifier.emit()
    }

    data class Param(val tabId: UUID, val direction: Direction)

    enum class Direction {
        LEFT, RIGHT
    }

}

package com.valsalia.domain.interactor.items

import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.SaleRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * This class is an implementation of [SingleUseCase] that represents a use case for
 * retrieving all custom tabs followed by [Placement.Default].
 */
open class GetSaleTabsCase(
        saleItemsCustomTabRepository: SaleRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource
) : SingleUseCase<List<Placement>, Unit>(threadExecutor, postExecutionThread) {

    private val repository = saleItemsCustomTabRepository

    override fun buildUseCaseObservable(param: Unit): Single<List<Placement>> = rxSingle(dispatcher) {
        // The default placement is appended after the repository's tabs, so it is always the last
        // entry, and the list is never empty even when no custom tabs exist.
        repository.getAllSales() + Placement.Default
    }

}
